/*
 * Test action that sends a pre-order request through a new TestRunner bound to the owning
 * activity's context.
 */
package com.ec2.yspay.test;

/**
 * 测试任务
 * 
 */
class PreOrderAction implements TestActivity.TestAction {

	final TestActivity activity;

	PreOrderAction(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public void run() {
		new TestRunner(activity.context).runPreOrderTest();
	}
}
