/*
 * Loads images for ImageViews through three tiers: a static soft-reference map, files under the
 * external image directory, then a network download on a five-thread pool. load records the file
 * name, optionally shows a progress dialog and calls loadImage. A hit returns a Drawable that load
 * sets at once. A miss submits an ImageDownloadTask, which caches the image, posts a Runnable
 * through the handler to ImageViewCallback and saves the file. The fileName field is shared state,
 * so load must set it before loadImage, loadFromFile or a new download task reads it.
 */
package com.ec2.yspay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.ec2.yspay.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <b>图片下载模块，图片的加载与显示，具有缓存功能</b>。
 */
public class AsyncImageLoader {
	// SoftReference 是软引用,是为了更好的为了系统回收变量
	public static Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * At most five downloads run at once; further tasks wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Bound to the thread that constructs the loader; download tasks post their results here so
	 * the ImageView is only touched on that thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Serves as both the cache key and the on-disk name for the current load.
	 */
	String fileName;// 图片文件名称
	/**
	 * Replaced on every load, then dismissed either here on a cache hit or by ImageViewCallback
	 * after a download.
	 */
	ProgressDialog progressDialog;

	/** 图片存储根目录 **/
	private final String cacheRoot = StoragePaths.rootPath;

	// ----------------------------------------------------------------------------
	// 以下几个属性控制是否显示加载动画
	private boolean showProgress = false;
	private String loadingMessage = "";
	private Context context;

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * 加载显示图片。
	 * 
	 * @param url
	 *            图片地址
	 * @param fileName
	 *            本地存储的文件名
	 * @param imageView
	 *            显示图片的控件
	 * @param defaultDrawable
	 *            异常时显示的图片
	 */
	public void load(String url, String fileName, ImageView imageView,
			Drawable defaultDrawable) {
		Logger.info("AsyncImageLoader", "url:" + url + " ; fileName:" + fileName);

		// 若需要显示加载动画，则给予显示加载动画
		progressDialog = new ProgressDialog(context);
		if (showProgress) {
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(loadingMessage);
			progressDialog.show();
		}

		this.fileName = fileName;
		if (imageView.getImageMatrix() == null) {
			imageView.setImageResource(R.drawable.loading);// 加载中页面
		}
		// Returns the Drawable on a memory or disk hit; returns null after queueing a download,
		// and the callback later sets the image and dismisses the dialog.
		Drawable cachedImage = loadImage(url, new ImageViewCallback(this,
				imageView), defaultDrawable);
		if (cachedImage != null) {
			imageView.setImageDrawable(cachedImage);
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按地址加载显示图片，本地文件名取地址的最后一段
	 */
	public void asyncLoadImage(ImageView imageView, String url, boolean showProgress) {
		if (url == null) {
			return;
		}
		this.showProgress = showProgress;
		// The last path segment becomes the file name, e.g. "a/b/c.jpg" gives "c.jpg"; with no
		// slash, lastIndexOf returns -1 and the whole url is used. The view's current drawable is
		// the fallback.
		load(url, url.substring(url.lastIndexOf('/') + 1), imageView, imageView.getDrawable());
	}

	/**
	 * ImageView加载显示的回调方法
	 */
	public interface LoadCallback {
		public void onLoaded(Drawable image);
	}

	/**
	 * 加载Drawable对象，有缓存功能，使用软引用。缓存Key为文件名称
	 * 
	 * @param url
	 *            图片地址
	 * @param callback
	 *            加载完成后的回调函数
	 * @return 加载后的Drawable
	 */
	public Drawable loadImage(final String url, final LoadCallback callback,
			Drawable defaultDrawable) {
		// A key whose soft reference has been cleared skips the disk check and goes straight to
		// download.
		if (imageCache.containsKey(fileName)) {// 缓存查找
			SoftReference<Drawable> softReference = imageCache.get(fileName);
			if (softReference.get() != null) {
				Logger.info("AsyncImageLoader", "");
				return softReference.get();
			}
		} else {
			// 本地存储查找
			if (this.loadFromFile(fileName) != null) {
				Logger.info("AsyncImageLoader", "");
				Drawable localDrawable = this.loadFromFile(fileName);// 获取本地文件的Drawable对象
				imageCache.put(fileName, new SoftReference<Drawable>(
						localDrawable));// 放入缓存
				return localDrawable;
			}
		}
		// 缓存和本地都未找到，使用后台异步加载
		Logger.info("AsyncImageLoader", "缓存和本地中都未找到，网络加载");
		// The task copies fileName now; returning null tells load that the image will arrive later
		// through the callback.
		executor.submit(new ImageDownloadTask(this, url, callback,
				defaultDrawable));
		return null;
	}

	/**
	 * 保存图片到本地.保存路径为：根目录+/image/+文件名
	 * 
	 * @param drawable
	 *            图片对象
	 * @param filePath
	 *            文件名
	 */
	public void saveToFile(Drawable drawable, String filePath) {
		try {
			Logger.info("AsyncImageLoader", "saveFile: try");
			// Only a BitmapDrawable can be saved; any other type throws ClassCastException, which
			// the catch below absorbs.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			File file = new File(cacheRoot + "/image/" + filePath);
			// Directories and the empty file are prepared only when external storage is mounted;
			// otherwise the stream open below fails and the exception is caught.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File file_root = new File(cacheRoot);// 根目录
				File file_img = new File(cacheRoot + "/image");// 定义存储的图片根目录

				if (!file_root.exists()) {// 若存储目录不存在，创建该目录
					file_root.mkdir();
				} else if (!file_img.exists()) {
					file_img.mkdir();// 若图片目录不存在，创建图片目录
				}
				if (!file.exists()) {
					file.createNewFile();// 创建图片文件
				}
			}
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(file));
			// Written as JPEG at quality 100, whatever extension the file name has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();// 写入文件
			Logger.info("AsyncImageLoader", "saveFile:" + cacheRoot + "/image/"
					+ filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地图片
	 * 
	 * @param local_file_name
	 *            图片名
	 */
	public Drawable loadFromFile(String local_file_name) {
		Drawable resultDrawable = null;
		Logger.info("AsyncImageLoader", "useFile: try");
		String sdPath = cacheRoot + "/image/";
		String path = sdPath + fileName;
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}

		// decodeFile yields null for an unreadable file, so the result stays null and loadImage
		// falls through to a download.
		Bitmap bitmap = BitmapFactory.decodeFile(path, null);
		if (bitmap != null && bitmap.toString().length() > 3) {
			resultDrawable = new BitmapDrawable(bitmap);// 获取本地文件的Drawable对象
			Logger.info("AsyncImageLoader", "useFile:" + path);
		}
		return resultDrawable;
	}
}
