package com.ec2.yspay.common;

/**
 * 服务器上的最新版本信息
 */
public class VersionInfo {
	public static String code;
	public static String version;
	public static String downloadUrl;
	public static String feature;
	public static String fileSize;
}
