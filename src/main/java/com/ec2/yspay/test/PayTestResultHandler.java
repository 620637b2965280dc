/*
 * Result handler for the transaction query started by TestRunner.runPayTest. On either outcome it
 * casts the reported object to a JSON-array response and toasts that response's message.
 */
package com.ec2.yspay.test;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.JsonArrayResponse;

/**
 * 基本请求状态回调函数实现类
 * 
 */
class PayTestResultHandler implements ResponseCallback {

	final TestRunner runner;

	PayTestResultHandler(TestRunner runner) {
		this.runner = runner;
	}

	@Override
	public void onSuccess(Object info) {
		JsonArrayResponse 转换后数据 = (JsonArrayResponse) info;
		runner.showMessage(转换后数据.getMessage());
	}

	@Override
	public void onFailure(Object info) {
		JsonArrayResponse 转换后数据 = (JsonArrayResponse) info;
		runner.showMessage(转换后数据.getMessage());
	}
}
