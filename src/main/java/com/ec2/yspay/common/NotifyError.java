/*
 * Posted when the download throws; it passes the fallback Drawable to the callback on the
 * handler's thread.
 */
package com.ec2.yspay.common;

import android.graphics.drawable.Drawable;

/**
 * 加载异常时显示图片。
 */
class NotifyError implements Runnable {
	private final AsyncImageLoader.LoadCallback callback;
	private final Drawable drawable;

	final ImageDownloadTask task;

	NotifyError(ImageDownloadTask task, AsyncImageLoader.LoadCallback callback,
			Drawable drawable) {
		this.task = task;
		this.callback = callback;
		this.drawable = drawable;
	}

	public void run() {
		callback.onLoaded(drawable);
	}
}
