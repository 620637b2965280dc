// Stand-in for org.a.a.a.e, the obfuscated org.apache.commons.lang3.RandomStringUtils bundled with the UMS mPOS SDK: hands on to commons-lang3.
package org.a.a.a;

import org.apache.commons.lang3.RandomStringUtils;

public class e {

	// RandomStringUtils.randomAlphanumeric
	public static String a(int count) {
		return RandomStringUtils.secure().nextAlphanumeric(count);
	}
}
