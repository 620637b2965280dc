/*
 * Handles a tap on either device list: it stops discovery, reads the address from the tapped
 * entry's text, passes it to the selection callback if one is set, then dismisses the dialog.
 */
package com.ec2.yspay.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	
	final BluetoothDeviceDialog.BluetoothDeviceDialogBuilder owner;
	
    DeviceItemClickListener(BluetoothDeviceDialog.BluetoothDeviceDialogBuilder owner) {
        this.owner = owner;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View itemSelected, int position,
			long id) {
		owner.bluetoothAdapter.cancelDiscovery();
        String info = ((TextView) itemSelected).getText().toString();
        // Entries end with the address: six two-digit hex pairs and five colons make 17
        // characters, so the last 17 characters are taken.
        String address = info.substring(info.length() - 17);
        if(owner.deviceSelectedListener != null) {
        	owner.deviceSelectedListener.onDeviceSelected(address);
        }
        owner.dialog.dismiss();
	}

}
