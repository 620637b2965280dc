/*
 * Loads image resources as bitmaps through HdpiImgInputFactory streams, decoded as RGB_565, and
 * keeps them in an LRU memory cache keyed by resource name. getBitmapFromMemCache checks the cache
 * first; on a miss, getBitmapFromFile decodes the stream and stores the result. removeImageCache
 * and clearCache drop entries, and getDrawableFormSrc decodes outside the cache.
 */
package com.chinaums.mpos.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.BitmapLruCache;
import com.chinaums.mpos.resources.drawable.hdpi.HdpiImgInputFactory;

import java.io.InputStream;

public class ImageResManager {
	private final String TAG="ImageResManager";
	private BitmapFactory.Options options;
	private HdpiImgInputFactory hInputFactory;
	private static ImageResManager instance;
	private LruCache<String, Bitmap> mMemoryCache;//内存缓存
	/**
	 * maxMemory is in bytes, so this is kilobytes; a 64 MB heap gives 65536, and the cache is
	 * built with an eighth, 8192.
	 */
	private int MAXMEMONRY = (int)Runtime.getRuntime().maxMemory()/1024;
	private ImageResManager(){
		hInputFactory = HdpiImgInputFactory.getInstance();
		options = new BitmapFactory.Options();
		// RGB_565 takes two bytes per pixel and drops the alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		mMemoryCache = new BitmapLruCache(this,MAXMEMONRY/8);		
	}
	
	private Bitmap getBitmapFromFile(String resName) {
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			inputStream = hInputFactory.getInputStream(resName);
			if(inputStream != null){
				// decodeStream returns null for unreadable data, and addBitmapToMemoryCache
				// ignores a null bitmap.
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				addBitmapToMemoryCache(resName,bitmap);
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		return bitmap;
	}
	public static ImageResManager getInstance(){
		if(instance == null){
			instance = new ImageResManager();
		}
		return instance;
	}
	/** 添加一张图片对象进内存缓存 */
	public synchronized void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry is kept and a duplicate is only logged.
		if(mMemoryCache.get(key) == null){            
			if (key != null && bitmap != null){
				mMemoryCache.put(key, bitmap);
			}
		}else{
			AppLogger.log(TAG, "the res is aready exits");
		}
		
	}
    /** 清空缓存对象 */
    public void clearCache(){
    	if(mMemoryCache !=null){
			if(mMemoryCache.size()>0){
				AppLogger.log("CacheUtils", "mMemoryCache.size() " + mMemoryCache.size());
				mMemoryCache.evictAll();
				AppLogger.log("CacheUtils", "mMemoryCache.size()" + mMemoryCache.size());
			}
		}
    }
	/** 从内存缓存中获取一张图片 */
	public synchronized Bitmap getBitmapFromMemCache(String key) {
		Bitmap bitmap = null;
		if (key != null) { 
			bitmap = mMemoryCache.get(key);
			if(bitmap ==null){
				// Here the lookup reenters the same monitor, since getBitmapFromFile calls the
				// synchronized addBitmapToMemoryCache.
				bitmap = this.getBitmapFromFile(key);
			}
		}
		return bitmap;
	}
	public Drawable getDrawableFormSrc(String resName){
		BitmapDrawable bitmapDrawable = null;
		try {
			InputStream resInput = hInputFactory.getInputStream(resName);
			// This uses default decode options, not RGB_565, and the bitmap is not cached.
			Bitmap picMain = BitmapFactory.decodeStream(resInput);
			bitmapDrawable = new BitmapDrawable(picMain);
		} catch (Exception e) {
			AppLogger.log("获取图片异常："+e.getMessage());
		}
		return bitmapDrawable;
	
	}
	/**删除指定缓存图片
	 * @param key
	 */
	public synchronized void removeImageCache(String key) {     
		if (key != null && mMemoryCache != null) {  
			Bitmap bm = mMemoryCache.remove(key);
			if(bm != null){
				// Anyone still holding this bitmap must not draw it after it is recycled.
				bm.recycle();
			}
		}
	}
}
