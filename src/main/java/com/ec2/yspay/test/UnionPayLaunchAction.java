/*
 * Test action that opens the card-payment test screen, TestUnionPayActivity, with an explicit
 * intent started from the owning activity.
 */
package com.ec2.yspay.test;

import android.content.Intent;

import com.ec2.yspay.test.lhx.TestUnionPayActivity;

/**
 * 测试任务
 * 
 */
class UnionPayLaunchAction implements TestActivity.TestAction {

	final TestActivity activity;

	UnionPayLaunchAction(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public void run() {
		Intent i = new Intent(activity.context, TestUnionPayActivity.class);
		activity.startActivity(i);
	}
}
