package com.chinaums.mpos;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinaums.mpos.model.DeviceInfo;
import com.chinaums.mpos.model.DriverInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的设置：设备、驱动、商户号终端号、屏幕尺寸
 */
public class PreferenceStore implements Lifecycle {

	private static PreferenceStore instance = null;

	private SharedPreferences prefs;

	private String imei = "";
	private String imsi = "";
	private String uniqueId = "";

	private int screenWidth;
	private int screenHeight;

	private PreferenceStore() {
	}

	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	private static String getString(String key) {
		return instance.prefs.getString(key, "");
	}

	private static void putString(String key, String value) {
		instance.prefs.edit().putString(key, value).commit();
	}

	public static String getAuthedBillsMid() {
		return getString("authedBillsMid");
	}

	public static void setAuthedBillsMid(String mid) {
		putString("authedBillsMid", mid);
	}

	public static String getAuthedBillsTid() {
		return getString("authedBillsTid");
	}

	public static void setAuthedBillsTid(String tid) {
		putString("authedBillsTid", tid);
	}

	public static void setBillsMid(String mid) {
		putString("billsMid", mid);
	}

	public static void setBillsTid(String tid) {
		putString("billsTid", tid);
	}

	public static String getDeviceId() {
		return getString("deviceId");
	}

	public static void setDeviceId(String deviceId) {
		putString("deviceId", deviceId);
	}

	public static String getDeviceImei() {
		return instance.imei;
	}

	public static String getDeviceImsi() {
		return instance.imsi;
	}

	public static String getDeviceUniqueId() {
		return instance.uniqueId;
	}

	public static List<DeviceInfo> getDeviceInfoList() {
		List<DeviceInfo> list = new Gson().fromJson(getString("deviceInfoList"), new TypeToken<List<DeviceInfo>>() {
		}.getType());
		return list == null ? new ArrayList<DeviceInfo>() : list;
	}

	public static void saveDeviceInfoList(List<DeviceInfo> devices) {
		putString("deviceInfoList", new Gson().toJson(devices));
	}

	/**
	 * 读取保存的驱动信息（不含驱动对象），没有时driverId为-1
	 */
	public static DriverInfo getDriverInfo() {
		DriverInfo info = new DriverInfo();
		info.driverId = instance.prefs.getInt("driverId", -1);
		info.driverName = getString("driverName");
		info.driverIdentifier = getString("driverIdentifier");
		info.driverSupportPrinter = Boolean.valueOf(getString("driverSupportPrinter"));
		return info;
	}

	public static void saveDriverInfo(int driverId, String driverName, String driverIdentifier, String supportPrinter) {
		instance.prefs.edit().putInt("driverId", driverId).putString("driverName", driverName)
				.putString("driverIdentifier", driverIdentifier).putString("driverSupportPrinter", supportPrinter).commit();
	}

	public static int getScreenWidth() {
		return instance.screenWidth;
	}

	public static void setScreenWidth(int width) {
		instance.screenWidth = width;
	}

	public static int getScreenHeight() {
		return instance.screenHeight;
	}

	public static void setScreenHeight(int height) {
		instance.screenHeight = height;
	}

	/**
	 * 电子签购单只在交易成功后展示，其交易状态均为成功
	 */
	public String getPayStatus() {
		return "success";
	}

	public String getVoidStatus() {
		return "success";
	}

	public String getPreAuthFinStatus() {
		return "success";
	}

	private static String readId(Context context, int which) {
		try {
			String id = which == 0 ? ActivityLauncher.getImei(context)
					: which == 1 ? ActivityLauncher.getImsi(context) : ActivityLauncher.getWifiMacAddress(context);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	public void init(Context context) {
		prefs = context.getSharedPreferences("ums_mpos", Context.MODE_PRIVATE);
		imei = readId(context, 0);
		imsi = readId(context, 1);
		uniqueId = readId(context, 2);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public void release() {
	}
}
