package com.chinaums.mpos;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位：由系统定位服务获取位置，通知当前的定位监听
 */
public class LocationHelper implements Lifecycle, LocationListener {

	private static LocationHelper instance = null;

	private LocationManager locationManager;

	private BDLocationListener listener = new LocationReceiver();

	private LocationHelper() {
	}

	public static synchronized LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	private static BDLocation getLocation() {
		if (instance.listener instanceof LocationReceiver) {
			return ((LocationReceiver) instance.listener).getLocation();
		}
		return new BDLocation();
	}

	private static boolean hasLocation() {
		int type = getLocation().getLocType();
		return type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
	}

	public static String getLongitude2() {
		return hasLocation() ? String.valueOf(getLocation().getLongitude()) : "";
	}

	public static String getLatitude2() {
		return hasLocation() ? String.valueOf(getLocation().getLatitude()) : "";
	}

	public static String getLocationInfo() {
		return hasLocation() ? getLongitude2() + "," + getLatitude2() : "";
	}

	public static String getAddress() {
		return hasLocation() && getLocation().getAddrStr() != null ? getLocation().getAddrStr() : "";
	}

	public void setLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置定位监听并重新定位
	 */
	public void refreshLocation(BDLocationListener listener) {
		this.listener = listener;
		requestLocation();
	}

	/**
	 * 向系统定位服务请求一次定位（GPS优先），返回所用的定位方式
	 */
	private String requestLocation() {
		String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
				: locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
		try {
			if (provider != null) {
				locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			AppLogger.error("没有定位权限", e);
			listener.onReceiveLocation(null);
			provider = null;
		}
		return provider;
	}

	@Override
	public void onLocationChanged(Location location) {
		BDLocation bdLocation = new BDLocation();
		boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
		bdLocation.setLocType(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		bdLocation.setLatitude(location.getLatitude());
		bdLocation.setLongitude(location.getLongitude());
		bdLocation.setRadius(location.getAccuracy());
		bdLocation.setSpeed(location.getSpeed());
		if (gps && location.getExtras() != null) {
			bdLocation.setSatelliteNumber(location.getExtras().getInt("satellites", -1));
		}
		bdLocation.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime())));
		listener.onReceiveLocation(bdLocation);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void init(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = requestLocation();
		Location last = provider == null ? null : locationManager.getLastKnownLocation(provider);
		if (last != null) {
			onLocationChanged(last);
		}
	}

	@Override
	public void release() {
		locationManager.removeUpdates(this);
	}
}
