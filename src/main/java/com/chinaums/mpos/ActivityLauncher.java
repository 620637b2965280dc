/*
 * Reads device facts through system services (screen density, telephony identifiers, Wi-Fi MAC and
 * location provider state) and sends the user to the location settings screen when GPS is off.
 * Each method is static and independent, and none keeps state between calls.
 */
package com.chinaums.mpos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class ActivityLauncher {
	/**
	 * 获取手机屏幕密度
	 */
	public static float getScreenDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// The display fills the metrics object in place. Density is the scale from dp to pixels:
		// 2.0 means one dp is two pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	public static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		return deviceId;
	}

	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telephonyManager.getSubscriberId();
		return subscriberId;
	}

	public static String getWifiMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or missing connection info gives an empty string from this
		// method, not null.
		WifiInfo wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();
		return wifiInfo == null ? "" : wifiInfo.getMacAddress();
	}

	public static final boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either provider being on counts as enabled, so a device with only network location
		// turned on returns true.
		return (gpsEnabled || networkEnabled) ? true : false;
	}

	/**
	 * 请求用户开启GPS功能；requestCode为Integer.MIN_VALUE时不等待结果
	 */
	public static final void requestGpsEnabled(Activity activity, int requestCode) {
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked here, so unlike isLocationEnabled a device with just
		// network location turned on still gets the toast and the settings screen.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(activity, "请开启GPS！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			if (requestCode == Integer.MIN_VALUE) {
				activity.startActivity(intent);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
		}
	}
}
