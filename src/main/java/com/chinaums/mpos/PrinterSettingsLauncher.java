/*
 * Confirm action of the printer-not-supported dialog. It opens DeviceManagerActivity with
 * PLUGIN_TYPE printSign under request code 154, so another device can be chosen.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;

class PrinterSettingsLauncher implements Runnable {
	final SignatureSwipeDelegate delegate;

	PrinterSettingsLauncher(SignatureSwipeDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void run() {
		Intent intent = new Intent(delegate.activity, DeviceManagerActivity.class);
		intent.putExtra("PLUGIN_TYPE", "printSign");
		delegate.activity.startActivityForResult(intent, 154);
	}
}
