/*
 * Runnable that shows the printing loading dialog over the delegate's activity. onDeviceConnected
 * hands it to runOnUiThread.
 */
package com.chinaums.mpos;

class PrintProgressTask implements Runnable {
	final SignatureSwipeDelegate delegate;

	PrintProgressTask(SignatureSwipeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		DialogUtils.showLoadingDialog(delegate.activity, "正在打印…", false);
	}
}
