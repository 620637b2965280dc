/*
 * Driver event listener that turns a Bluetooth reader connection into a device ID result for
 * ThirdPartyWrapActivity. A connection makes the driver in driverInfo request the KSN. The KSN
 * reply is reported as success, and a disconnect is reported as an error. Both paths dismiss the
 * shared dialog first.
 */
package com.chinaums.mpos;

import android.os.Bundle;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

import java.util.Hashtable;

public class BluetoothSwipeDelegate extends UMSSwipeDelegateAdaptor {

	final ThirdPartyWrapActivity activity;
	private final DriverInfo driverInfo;
	
	public BluetoothSwipeDelegate(ThirdPartyWrapActivity activity, DriverInfo driverInfo) {
		this.activity = activity;
		this.driverInfo = driverInfo;
	}
	
	@Override
	public void onDeviceConnected() {
		driverInfo.driver.getKsn();
	}

	@Override
	public void onDeviceDisconnected() {
		DialogUtils.dismissDialog();
		ThirdPartyWrapActivity.finishWithError(activity, "易POS蓝牙连接失败");
	}
	
	@Override
    public void onReturnKsn(Hashtable<String, String> data) {
		DialogUtils.dismissDialog();
		Bundle resultBundle = new Bundle();
		resultBundle.putString("resultStatus", "success");
		// If the reply has no "deviceId" entry, get returns null and the bundle carries null.
		resultBundle.putString("deviceId", data.get("deviceId"));
		
		ThirdPartyWrapActivity.finishWithResult(activity, resultBundle);
		
		// Swapping in a new base adaptor after reporting means later driver events no longer reach
		// this delegate, so they cannot report a second result.
		driverInfo.driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
	}

}
