/*
 * Holds app-wide settings as mutable static fields shared by all callers; the connection mode
 * starts as NONE and the server address at a local default.
 */
package com.ec2.yspay.common;

/**
 * APP全局设置
 */
public class AppConfig {

	public static enum ConnectionMode {
		NONE, SERVICE, CILENT
	}

	public static String placeholder = "null";
	public static ConnectionMode connectionMode = ConnectionMode.NONE;
	static boolean debug = false;
	public static String deviceAddress;
	public static android.bluetooth.BluetoothDevice selectedDevice;
	/** 服务器地址 */
	public static String serverUrl = "http://localhost:8080";
}
