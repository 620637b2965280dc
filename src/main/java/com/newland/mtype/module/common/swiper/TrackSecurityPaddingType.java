package com.newland.mtype.module.common.swiper;

public enum TrackSecurityPaddingType {
	NONE
}
