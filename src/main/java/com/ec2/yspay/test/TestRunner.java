/*
 * Builds and starts the backend test requests. Each run method creates a request task for the
 * stored context, turns on its progress display, attaches a result handler that holds this runner,
 * and then calls execute. The handlers report back through showMessage, which toasts the message
 * on the same context.
 */
package com.ec2.yspay.test;

import android.content.Context;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.request.FeedbackTask;
import com.ec2.yspay.request.PreOrderTask;
import com.ec2.yspay.request.TransQueryTask;

/**
 * 该类封装了测试任务
 * 
 */
public class TestRunner {

	private Context context;

	public TestRunner(Context context) {
		this.context = context;
	}

	/**
	 * Package-private so the result handlers can display response messages.
	 */
	final void showMessage(String message) {
		ToastUtil.show(context, message);
	}

	public void runInterfaceTest() {
		TransQueryTask task = new TransQueryTask(context);
		task.setShowProgress(true);
		task.setCallback(new TransQueryResultHandler(this));
		task.execute();
	}

	/**
	 * Sends the same transaction query as runInterfaceTest; only the result handler differs.
	 */
	public void runPayTest() {
		TransQueryTask task = new TransQueryTask(context);
		task.setShowProgress(true);
		task.setCallback(new PayTestResultHandler(this));
		task.execute();
	}

	public void runPreOrderTest() {
		// 预下单接口
		OrderInfo info = new OrderInfo("1");
		PreOrderTask prod = new PreOrderTask(context, 1001, info, "");
		prod.setShowProgress(true);
		prod.setCallback(new PreOrderResultHandler(this));
		prod.execute();
	}

	public void runFeedbackTest() {
		FeedbackTask md3 = new FeedbackTask(context, "测试内容");
		md3.setShowProgress(true);
		md3.setCallback(new FeedbackResultHandler(this));
		md3.execute();
	}
}
