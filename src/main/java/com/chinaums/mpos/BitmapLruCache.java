/*
 * Memory cache of bitmaps keyed by string and weighed in kilobytes, so the maxSize given to the
 * constructor counts KB, not entries.
 */
package com.chinaums.mpos;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.chinaums.mpos.resources.ImageResManager;

public class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageResManager resManager;
	
	public BitmapLruCache(ImageResManager resManager, int maxSize) {
		super(maxSize);
		this.resManager = resManager;
	}
	
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
	
	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		// Integer division rounds down: 400 row bytes times 100 rows gives 40000/1024 = 39, and a
		// bitmap under 1024 bytes weighs 0.
		return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,Bitmap newValue) {
		onEvictToSoftCache(evicted, key, oldValue, newValue);
	}
	
	protected void onEvictToSoftCache(boolean evicted, String key, Bitmap oldValue,Bitmap newValue) {
		AppLogger.logWithTag("tag", new Object[]{"hard cache is full , push to soft cache"});
	}
}
