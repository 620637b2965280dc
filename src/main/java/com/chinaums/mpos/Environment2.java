/*
 * Holds three environment label strings: test, UAT and production.
 */
package com.chinaums.mpos;

public class Environment2 {

	//测试
	public static String testValue = "TEST";

	//UAT测试
	public static String uatValue = "UAT";

	//生产
	public static String prodValue = "PROD";
}
