/*
 * Opens the device manager from the print-bill screen with request code 154 and launch type
 * printTicket. printTicket is one of the types for which the connect and bind runnables call
 * finishOk instead of returning a bundle.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;
import com.chinaums.mpos.activity.management.DeviceManagerActivity;

public class OpenDeviceManagerRunnable implements Runnable {

	final PrintBillActivity activity;

	public OpenDeviceManagerRunnable(PrintBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 打开设备管理
		Intent intent = new Intent(activity, DeviceManagerActivity.class);
		intent.putExtra("PLUGIN_TYPE", "printTicket");
		activity.startActivityForResult(intent, 154);
	}
}
