// Stand-in for org.a.a.a.a.a_2, the obfuscated org.apache.commons.lang3.builder.ToStringBuilder bundled with the UMS mPOS SDK: hands on to commons-lang3.
package org.a.a.a.a;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class a_2 {

	public static String a(Object object) {
		return ToStringBuilder.reflectionToString(object);
	}
}
