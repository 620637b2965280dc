/*
 * Forwards each transport message to its task, so the dialog text follows the request's current
 * stage.
 */
package com.chinaums.mpos;

class TaskProgressCallback implements TcpMessageListener {
	
	final NetRequestTask task;

	TaskProgressCallback(NetRequestTask task) {
		this.task = task;
	}

	@Override
	public void onMessage(TcpMessage msg) {
		task.reportProgress(msg);
	}
}
