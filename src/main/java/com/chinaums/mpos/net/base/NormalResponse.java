/*
 * Reads errors from either the respCode/respInfo pair or the errCode/errInfo pair, preferring the
 * resp pair and falling back to the err pair.
 */
package com.chinaums.mpos.net.base;

import org.apache.commons.lang3.StringUtils;

/**
 * 交易响应基类，负责响应参数的解释
 */
public abstract class NormalResponse extends BaseResponse {

	/**
	 * 应答码
	 */
	public String respCode;

	/**
	 * 应答消息
	 */
	public String respInfo;

	/**
	 * 错误码
	 */
	public String errCode;

	/**
	 * 错误信息
	 */
	public String errInfo;
	
	@Override
	public String getErrorCode() {
		return StringUtils.isNotBlank(respCode) ? respCode : (StringUtils.isNotBlank(errCode) ? errCode : "?");
	}

	@Override
	public String getErrorMsg() {
		return (StringUtils.isNotBlank(respInfo) ? respInfo : (StringUtils.isNotBlank(errInfo) ? errInfo
				: "UNKNOWN"));
	}

	/**
	 * 判断该响应对象是否有错误 用于故障判断
	 * 
	 * @return
	 */
	@Override
	public boolean hasError() {
		if (StringUtils.isBlank(errCode)) {
			throw new RuntimeException("没有响应码");
		}
		// Throws if errCode is blank. Otherwise it reports an error when respCode is set but not
		// "00", or when errCode is not "0000". For example, respCode "00" with errCode "0000"
		// gives false, and a blank respCode with errCode "0001" gives true.
		return (StringUtils.isNotBlank(respCode) && !"00".equals(respCode)) || "0000".equals(errCode) == false;
	}
}
