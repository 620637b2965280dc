package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
	SUCCESS, SWIP_FAILED, TRACK_FAILED, NEED_PIN, NEED_RESWIPE, SWIP_TIMEOUT, USER_CANCELED, DEVICE_ERROR
}
