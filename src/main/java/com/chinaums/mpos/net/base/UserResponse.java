/*
 * Error handling keyed on a single resultCode. hasError throws when resultCode is null or empty
 * and returns false only for exactly "0000", so "0001" counts as an error. getErrorMsg returns
 * err_message unchanged, which may be null.
 */
package com.chinaums.mpos.net.base;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户响应基类
 */
public abstract class UserResponse extends BaseResponse {

	public String resultCode;
	public String err_message;

	@Override
	public boolean hasError() {
		if (StringUtils.isEmpty(resultCode)) {
			throw new RuntimeException("没有响应码");
		}
		return !"0000".equals(resultCode);
	}

	@Override
	public String getErrorCode() {
		return resultCode;
	}

	@Override
	public String getErrorMsg() {
		return err_message;
	}
}
