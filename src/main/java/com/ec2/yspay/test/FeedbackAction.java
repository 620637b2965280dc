/*
 * Test action that sends a feedback request through a new TestRunner bound to the owning
 * activity's context.
 */
package com.ec2.yspay.test;

/**
 * 测试任务
 * 
 */
class FeedbackAction implements TestActivity.TestAction {

	final TestActivity activity;

	FeedbackAction(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public void run() {
		new TestRunner(activity.context).runFeedbackTest();
	}
}
