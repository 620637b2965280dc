/*
 * Measures and clears the app's cache: the internal cache directory, the external cache directory
 * when storage is mounted, and the image directory that AsyncImageLoader writes to. getCacheSize
 * sums byte counts recursively and turns the total into a two-decimal string through formatSize.
 * clearCache deletes the same three trees.
 */
package com.ec2.yspay.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {
	private static String imageDirPath = StoragePaths.rootPath + "/image/";

	public static String getCacheSize(Context context) throws Exception {
		long cacheSize = getFileSize(context.getCacheDir());

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFileSize(context.getExternalCacheDir());
		}

		File imageDir = new File(imageDirPath);
		if (imageDir != null) {
			cacheSize += getFileSize(imageDir);
		}

		return formatSize(cacheSize);
	}

	// 清除缓存
	// Context.getExternalFilesDir() --> SDCard/Android/data/你的应用包名/files/
	// 目录，一般放一些长时间保存的数据
	// Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
	public static void clearCache(Context context) {
		deleteDirectory(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDirectory(context.getExternalCacheDir());
		}

		File imageDir = new File(imageDirPath);
		if (imageDir != null) {
			deleteDirectory(imageDir);
		}
	}

	// 递归删除目录，普通文件不删除
	private static boolean deleteDirectory(File file) {
		boolean result = false;
		if (file != null && file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(file, children[i]));
				if (!success) {
					return result;
				}
			}
			return file.delete();
		}
		return true;
	}

	// 获取文件大小
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFileSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	// 转换文件大小
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "";
	}
}
