package com.chinaums.umsicc.api.param;

/**
 * 签名信息
 */
public class SignInfo {
	/** 签名 ID，6 位数字 */
	public String id;
	/** 操作标识 */
	public String processFlag;
	/** 签名文件内容 */
	public byte[] signFlowData;
}
