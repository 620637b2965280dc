/*
 * Dialog button listener that stops Bluetooth discovery on the owner's activity and relabels its
 * search button. It also switches the app-wide connection mode to CILENT and selects the remote
 * device at the stored AppConfig address.
 */
package com.ec2.yspay;

import android.content.DialogInterface;

import com.ec2.yspay.common.AppConfig;

class RescanDialogListener implements DialogInterface.OnClickListener {
	final DeviceItemClickListener owner;

	RescanDialogListener(DeviceItemClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.bluetoothAdapter.cancelDiscovery();
	 	owner.activity.searchButton.setText("重新搜索");
	 	AppConfig.connectionMode = AppConfig.ConnectionMode.CILENT;
	 	AppConfig.selectedDevice = owner.activity.bluetoothAdapter.getRemoteDevice(AppConfig.deviceAddress);
	}
}
