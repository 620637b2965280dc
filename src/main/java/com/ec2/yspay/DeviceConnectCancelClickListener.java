package com.ec2.yspay;

import android.content.DialogInterface;

class DeviceConnectCancelClickListener implements DialogInterface.OnClickListener {
	final DeviceItemClickListener owner;

	DeviceConnectCancelClickListener(DeviceItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
