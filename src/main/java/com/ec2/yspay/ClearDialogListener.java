/*
 * Dialog button listener that forgets the device chosen app-wide by setting
 * AppConfig.selectedDevice to null, whichever button was pressed.
 */
package com.ec2.yspay;

import android.content.DialogInterface;

import com.ec2.yspay.common.AppConfig;

class ClearDialogListener implements DialogInterface.OnClickListener {
	final DeviceItemClickListener owner;

	ClearDialogListener(DeviceItemClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConfig.selectedDevice = null;
	}
}
