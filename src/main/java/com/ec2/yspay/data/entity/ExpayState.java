package com.ec2.yspay.data.entity;

/**
 * 员工的登录状态：未登录、已登录专业版、已登录极速版
 */
public enum ExpayState {
	None, Living, Online
}
