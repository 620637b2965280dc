/*
 * Posted after a successful download to give the new Drawable to the callback on the handler's
 * thread.
 */
package com.ec2.yspay.common;

import android.graphics.drawable.Drawable;

/**
 * 加载完成后进行显示。
 */
class NotifySuccess implements Runnable {
	private final AsyncImageLoader.LoadCallback callback;
	private final Drawable drawable;
	final ImageDownloadTask task;

	NotifySuccess(ImageDownloadTask task, AsyncImageLoader.LoadCallback callback,
			Drawable drawable) {
		this.task = task;
		this.callback = callback;
		this.drawable = drawable;
	}

	public void run() {
		callback.onLoaded(drawable);
	}
}
