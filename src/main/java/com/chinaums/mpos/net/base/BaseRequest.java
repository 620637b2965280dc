/*
 * Base for every request object. Its constructor stamps the client version, device type, device
 * id, coordinates, app name and location text, and subclasses add their own public fields. Gson
 * serializes the whole object, subclass fields included, as the request body. Subclasses may
 * override getFunctionCode, getRequestingMsg and validate, and toJsonString also keeps its output
 * in _rawJson.
 */
package com.chinaums.mpos.net.base;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.LocationHelper;
import com.chinaums.mpos.PreferenceStore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 基类，负责请求参数的组装
 */
public abstract class BaseRequest {
	/**
	 * All requests share this one Gson instance. Gson leaves static and transient fields such as
	 * _rawJson out of the JSON.
	 */
	private static Gson gson = new Gson();
	/**
	 * 最近一次生成的请求JSON字符串
	 */
	public transient String _rawJson;

	/**
	 * 客户端版本
	 */
	public String cliVer;

	/**
	 * 设备类型
	 */
	public String dType;

	/**
	 * 唯一设备ID
	 */
	public String udid;

	public String locX;

	public String locY;

	public String appName;

	public String sourceLocation;

	public String riskInfo;

	public BaseRequest() {
		cliVer = ConfigManager.getVersion();
		dType = ConfigManager.getOsType();
		udid = PreferenceStore.getDeviceImei();
		locX = LocationHelper.getLongitude2();
		locY = LocationHelper.getLatitude2();
		appName = ConfigManager.getPluginType();
		sourceLocation = LocationHelper.getLocationInfo();
		// riskInfo starts empty; buildRiskInfo returns its JSON string without assigning this
		// field.
		riskInfo = "";
	}

	public abstract String getFunctionCode();

	public String[] getRequestingMsg() {
		return new String[] { "正在连接网络" };
	}

	public String toJsonString() {
		_rawJson = gson.toJson(this);
		return _rawJson;
	}

	public boolean validate() {
		return true;
	}

	/**
	 * Builds a flat JSON object with the keys imei, imsi, wifimac and ip from stored device values
	 * and the given address. The keys come from a HashMap, so their order in the output is not
	 * fixed.
	 */
	public String buildRiskInfo(String ipaddress) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imei", PreferenceStore.getDeviceImei());
		map.put("imsi", PreferenceStore.getDeviceImsi());
		map.put("wifimac", PreferenceStore.getDeviceUniqueId());
		map.put("ip", ipaddress);
		return gson.toJson(map);
	}
}
