/*
 * Test action that runs the transaction-query interface test through a new TestRunner bound to the
 * owning activity's context.
 */
package com.ec2.yspay.test;

/**
 * 测试任务
 * 
 */
class ApiRetestAction implements TestActivity.TestAction {

	final TestActivity activity;

	ApiRetestAction(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public void run() {
		new TestRunner(this.activity.context).runInterfaceTest();
	}
}
