package com.newland.mtype.module.common.manage;

public enum UpdateAppRespCode {
	SUCCESS, FAILED
}
