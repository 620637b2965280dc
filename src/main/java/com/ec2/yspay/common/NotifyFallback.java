/*
 * Posted when the stream decodes to null; it hands the fallback Drawable to the callback on the
 * handler's thread.
 */
package com.ec2.yspay.common;

import android.graphics.drawable.Drawable;

/**
 * 加载失败后进行显示默认图片。
 */
class NotifyFallback implements Runnable {
	private final AsyncImageLoader.LoadCallback callback;
	private final Drawable drawable;
	final ImageDownloadTask task;

	NotifyFallback(ImageDownloadTask task, AsyncImageLoader.LoadCallback callback,
			Drawable drawable) {
		this.task = task;
		this.callback = callback;
		this.drawable = drawable;
	}

	public void run() {
		callback.onLoaded(drawable);
	}
}
