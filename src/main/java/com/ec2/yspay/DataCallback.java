package com.ec2.yspay;

/**
 * 请求成功时回调，参数为请求结果
 */
public interface DataCallback {
	void execute(Object data);
}
