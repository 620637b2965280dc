/*
 * Clears app storage by walking directories recursively and deleting the regular files it finds,
 * leaving the directories themselves in place. clearAll runs the internal cache, external cache,
 * databases, shared preferences and files steps in that order, then clears any extra paths.
 */
package com.ec2.yspay.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {
	
	public static void clearInternalCache(Context context) {
		deleteRecursively(context.getCacheDir());
	}

	public static void clearDatabases(Context context) {
		// The databases and shared_prefs paths are built from the package name under /data/data
		// rather than obtained from the Context.
		deleteRecursively(new File("/data/data/" + context.getPackageName() + "/databases"));
	}

	public static void clearFiles(Context context) {
		deleteRecursively(context.getFilesDir());
	}
	
	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}
	
	public static void clearPath(String pathOfStorage) {
		deleteRecursively(new File(pathOfStorage));
	}
	
	public static void clearAll(Context context, String ... paths) {
		clearInternalCache(context);
		clearExternalCache(context);
		clearDatabases(context);
		clearSharedPrefs(context);
		clearFiles(context);
		// Guards against an explicit null array; an empty argument list just loops zero times.
		if (paths != null) {
			for (String path : paths) {
				clearPath(path);
			}
		}
	}
	
	private static void deleteRecursively(File dir) {
		if (dir == null) {
			return;
		}
		
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				deleteRecursively(file);
			}
		} else {
			dir.delete();
		}
		
	}
	
	private static void clearSharedPrefs(Context context) {
		deleteRecursively(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
	}
}
