// Stand-in for com.galtaria.util.PackageUtil of the BestPay plugin launcher library (not in the tree):
// the installed version name of a package; throws NameNotFoundException when it is not installed.
package com.galtaria.util;

import android.content.pm.PackageManager;

public class PackageUtil {

	public static String getVersionName(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
		return pm.getPackageInfo(packageName, 0).versionName;
	}
}
