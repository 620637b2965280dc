// Stand-in for org.a.a.a.f, the obfuscated org.apache.commons.lang3.StringUtils bundled with the UMS mPOS SDK: hands on to commons-lang3.
package org.a.a.a;

import org.apache.commons.lang3.StringUtils;

public class f {

	public static boolean a(CharSequence cs) {
		return StringUtils.isEmpty(cs);
	}

	public static boolean a(CharSequence cs1, CharSequence cs2) {
		return StringUtils.equals(cs1, cs2);
	}

	public static boolean c(CharSequence cs) {
		return StringUtils.isBlank(cs);
	}

	public static boolean d(CharSequence cs) {
		return StringUtils.isNotBlank(cs);
	}
}
