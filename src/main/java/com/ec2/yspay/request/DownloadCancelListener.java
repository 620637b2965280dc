/*
 * Passes the download dialog's cancel event on to ApkDownloadTask and cancels the task, allowing
 * its thread to be interrupted.
 */
package com.ec2.yspay.request;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final ApkDownloadTask task;

	DownloadCancelListener(ApkDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);

	}

}
