/*
 * Result handler for the feedback request started by TestRunner.runFeedbackTest. On both success
 * and failure it casts the reported object to a pass-through response and toasts that response's
 * message through the runner.
 */
package com.ec2.yspay.test;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 透传请求状态回调函数实现类
 * 
 */
class FeedbackResultHandler implements ResponseCallback {

	final TestRunner runner;

	FeedbackResultHandler(TestRunner runner) {
		this.runner = runner;
	}

	@Override
	public void onSuccess(Object info) {
		// Any other argument type throws ClassCastException here.
		PassThroughResponse 转换后数据 = (PassThroughResponse) info;
		runner.showMessage(转换后数据.getMessage());
	}

	@Override
	public void onFailure(Object info) {
		PassThroughResponse 转换后数据 = (PassThroughResponse) info;
		runner.showMessage(转换后数据.getMessage());
	}

}
