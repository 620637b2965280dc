/*
 * Runs on the handler's thread to put the loaded or fallback Drawable into the view and dismiss
 * the loader's progress dialog.
 */
package com.ec2.yspay.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载完成后显示的回调函数，显示图片
 */
class ImageViewCallback implements AsyncImageLoader.LoadCallback {
	private final ImageView imageView;
	final AsyncImageLoader loader;

	ImageViewCallback(AsyncImageLoader loader, ImageView imageView) {
		this.loader = loader;
		this.imageView = imageView;
	}

	@Override
	public void onLoaded(Drawable image) {
		imageView.setImageDrawable(image);
		try {
			// Reads the loader's field at call time, so it dismisses the dialog of the most recent
			// load.
			if (loader.progressDialog != null) {
				loader.progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
