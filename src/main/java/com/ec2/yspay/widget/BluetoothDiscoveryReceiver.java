package com.ec2.yspay.widget;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ec2.yspay.R;

/**
 * Adds devices found by discovery that are not yet bonded to the builder's new-devices list. When
 * discovery finishes with that list empty, it adds a placeholder row.
 */
class BluetoothDiscoveryReceiver extends BroadcastReceiver {
	
	final BluetoothDeviceDialog.BluetoothDeviceDialogBuilder owner;
	
	BluetoothDiscoveryReceiver(BluetoothDeviceDialog.BluetoothDeviceDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // If it's already paired, skip it, because it's been listed already
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            	// Same name-newline-address format as the paired rows, so the click handler's
            	// last-17-characters rule works for both lists.
            	owner.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        // When discovery finished without results, show a placeholder entry
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // The count is zero only if no device was added during this dialog's discovery.
            if (owner.newDevicesAdapter.getCount() == 0) {
                String noDevices = context.getResources().getText(R.string.none_found).toString();
                owner.newDevicesAdapter.add(noDevices);
            }
        }
	}

}
