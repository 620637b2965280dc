/*
 * Test action that runs the transaction-query interface test through a new TestRunner; its run is
 * the same as ApiRetestAction's.
 */
package com.ec2.yspay.test;

/**
 * 测试任务
 * 
 */
class ApiTestAction implements TestActivity.TestAction {

	final TestActivity activity;

	ApiTestAction(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public void run() {
		new TestRunner(this.activity.context).runInterfaceTest();
	}
}
