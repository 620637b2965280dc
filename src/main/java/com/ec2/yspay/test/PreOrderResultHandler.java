/*
 * Result handler for the pre-order request from TestRunner.runPreOrderTest. On success or failure
 * it casts the reported object to a QR-code response and toasts that response's message.
 */
package com.ec2.yspay.test;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.QrCodeResponse;

/**
 * 基本请求状态回调函数实现类
 * 
 */
class PreOrderResultHandler implements ResponseCallback {

	final TestRunner runner;

	PreOrderResultHandler(TestRunner runner) {
		this.runner = runner;
	}

	@Override
	public void onSuccess(Object info) {
		QrCodeResponse 转换后数据 = (QrCodeResponse) info;
		runner.showMessage(转换后数据.getMessage());
	}

	@Override
	public void onFailure(Object info) {
		QrCodeResponse 转换后数据 = (QrCodeResponse) info;
		runner.showMessage(转换后数据.getMessage());
	}
}
