/*
 * Reads the external storage root once, at class load; the image cache and city database paths are
 * built on it.
 */
package com.ec2.yspay.common;

import android.os.Environment;

public class StoragePaths {
	public static final String rootPath = Environment
			.getExternalStorageDirectory().getPath() + "";
}
