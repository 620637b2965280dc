package com.ec2.yspay.data;

/**
 * 错误码
 */
public class ErrorCode {

	/** 解析失败 */
	public static final int PARSE_ERROR = 2;

	/** 密码错误 */
	public static final String PASSWORD_ERROR = "1001";
	/** 账号已锁定 */
	public static final String LOGIN_LOCKED = "1002";
	/** 登录提示 */
	public static final String LOGIN_NOTICE = "1003";
	/** 请求超时 */
	public static final String CODE_REQUEST_OUT_TIME = "8810018";
	/** 订单已过期 */
	public static final String CODE_ORDER_EXPIRE = "8810019";

	public static String getMessage(int code) {
		if (code == PARSE_ERROR) {
			return "解析失败";
		}
		return "未知错误";
	}
}
