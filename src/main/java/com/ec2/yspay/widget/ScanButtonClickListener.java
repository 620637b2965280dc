/*
 * Starts a fresh discovery through the builder, then hides the scan button with GONE so it can't
 * start another scan.
 */
package com.ec2.yspay.widget;

import android.view.View;

class ScanButtonClickListener implements View.OnClickListener {
	
	final BluetoothDeviceDialog.BluetoothDeviceDialogBuilder owner;
	
    ScanButtonClickListener(BluetoothDeviceDialog.BluetoothDeviceDialogBuilder owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
        owner.startDiscovery();
        v.setVisibility(View.GONE);
	}

}
