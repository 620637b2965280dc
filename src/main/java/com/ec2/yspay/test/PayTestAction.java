/*
 * Test action that runs the pay test, a transaction query with its own handler, through a new
 * TestRunner on the activity's context.
 */
package com.ec2.yspay.test;

/**
 * 测试任务
 * 
 */
class PayTestAction implements TestActivity.TestAction {

	final TestActivity activity;

	PayTestAction(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public void run() {
		new TestRunner(activity.context).runPayTest();
	}
}
