/*
 * Renders each Bundle entry as "key:value;" on its own line, using each value's toString, for
 * logging.
 */
package com.ec2.yspay.common;

import android.os.Bundle;

public class BundleUtils {
	public static String bundleToString(Bundle bundle){
		StringBuilder result = new StringBuilder("");
		for (String key : bundle.keySet()) {
			result.append(key).append(":").append(bundle.get(key)).append(";\n");
		}
		return result.toString();
	}
}
