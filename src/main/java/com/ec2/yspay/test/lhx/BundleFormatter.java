/*
 * Turns a bundle into text with one "key:value;" line per entry; a null value appears as "null".
 */
package com.ec2.yspay.test.lhx;

import android.os.Bundle;

public class BundleFormatter {
	public static String format(Bundle bundle) {
		StringBuilder result = new StringBuilder("");
		for(String key : bundle.keySet()) {
			result.append(key).append(":").append(bundle.get(key)).append(";\n");
		}
		return result.toString();
	}
}
