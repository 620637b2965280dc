/*
 * Handles Bluetooth broadcasts for a device-connect screen by writing straight into that
 * activity's device list, adapter, list view and search button, so the two share that state. Found
 * devices that are not yet bonded are appended to the list. When discovery ends, one placeholder
 * row is added if the list is empty. A pairing request from the configured device address is
 * answered in code with a stored PIN.
 */
package com.ec2.yspay;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ec2.yspay.common.AppConfig;

import bluetooth.pairing.BluetoothConfig;
import bluetooth.pairing.BluetoothPairingUtils;

class DeviceDiscoveryReceiver extends BroadcastReceiver {
    final DeviceConnectActivity activity;

    DeviceDiscoveryReceiver(DeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only unbonded devices are listed; already bonded ones are skipped.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                DeviceConnectActivity.BluetoothDeviceItem item = activity.new BluetoothDeviceItem(device.getName(), device.getAddress(), false);
                activity.devices.add(item);
                activity.deviceAdapter.notifyDataSetChanged();
                // Scrolls to the row just appended, which is always the last one.
                activity.deviceListView.setSelection(activity.devices.size() - 1);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            activity.setProgressBarIndeterminateVisibility(false);
            // The count comes from the list view, so an empty result after discovery gets exactly
            // one placeholder item built with the name-only constructor.
            if (activity.deviceListView.getCount() == 0) {
                DeviceConnectActivity.BluetoothDeviceItem item = activity.new BluetoothDeviceItem("没有发现蓝牙设备", false);
                activity.devices.add(item);
                activity.deviceAdapter.notifyDataSetChanged();
                activity.deviceListView.setSelection(activity.devices.size() - 1);
            }
            activity.searchButton.setText("重新搜索");
        } else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Pairing requests from any other address are ignored by this receiver.
            if (!btDevice.getAddress().equals(AppConfig.deviceAddress)) {
                return;
            }
            try {
                // The PIN is set, then bonding starts, then the user-input prompt is cancelled, in
                // that order; any exception is only printed.
                BluetoothPairingUtils.setPin(btDevice.getClass(), btDevice, BluetoothConfig.getPairingPin());
                BluetoothPairingUtils.createBond(btDevice.getClass(), btDevice);
                BluetoothPairingUtils.cancelPairingUserInput(btDevice.getClass(), btDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
