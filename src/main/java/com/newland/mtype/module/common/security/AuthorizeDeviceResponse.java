package com.newland.mtype.module.common.security;

/**
 * 设备认证结果: 结果码及认证输出数据
 */
public class AuthorizeDeviceResponse {

	private final byte[] resultCode;

	private final byte[] resultData;

	public AuthorizeDeviceResponse(byte[] resultCode, byte[] resultData) {
		this.resultCode = resultCode;
		this.resultData = resultData;
	}

	public byte[] getAuthOutputData() {
		return resultData;
	}

	public byte[] getAdditionData() {
		return resultCode;
	}
}
