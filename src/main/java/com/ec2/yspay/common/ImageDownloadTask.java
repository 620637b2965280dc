/*
 * Runs on the loader's thread pool to fetch one image by URL, then reports the outcome on the
 * handler's thread. A decoded image is cached, posted as NotifySuccess and saved to disk. A null
 * decode posts NotifyFallback, and an exception posts NotifyError.
 */
package com.ec2.yspay.common;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * 图片后台加载任务
 */
class ImageDownloadTask implements Runnable {
	private final String url;
	private final AsyncImageLoader.LoadCallback callback;
	private final Drawable fallback;
	private final String fileName;
	final AsyncImageLoader loader;

	ImageDownloadTask(AsyncImageLoader loader, String url,
			AsyncImageLoader.LoadCallback callback, Drawable fallback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
		this.fallback = fallback;
		// Copied at construction because the loader's field changes on its next load call.
		this.fileName = loader.fileName;
	}

	public void run() {
		try {
			Drawable drawable = Drawable.createFromStream(new URL(url)
					.openStream(), "image.png");

			if (drawable == null) {
				Logger.info("AsyncImageLoader", "");

				loader.handler.post(new NotifyFallback(this, callback, fallback));
			} else {
				loader.imageCache.put(fileName, new SoftReference<Drawable>(
						drawable));
				// 加载成功后就显示出来
				loader.handler.post(new NotifySuccess(this, callback, drawable));

				// 保存到本地文件
				loader.saveToFile(drawable, fileName);

				Logger.info("AsyncImageLoader", "网络加载成功，" + fileName);
			}
		} catch (Exception e) {
			// 加载失败
			loader.handler.post(new NotifyError(this, callback, fallback));
			// Rethrown after the post; since the task runs through executor.submit, the exception
			// is stored in the returned Future instead of ending a pool thread.
			throw new RuntimeException(e);
		}
	}
}
