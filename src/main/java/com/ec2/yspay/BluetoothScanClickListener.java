/*
 * Toggles Bluetooth discovery for the device connect screen from a single button. A click during
 * discovery cancels it. Otherwise the click rebuilds the shared device list from bonded devices
 * and then starts discovery. The button label shows which action the next click will take.
 */
package com.ec2.yspay;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import java.util.Set;

class BluetoothScanClickListener implements View.OnClickListener {

    final DeviceConnectActivity activity;

    BluetoothScanClickListener(DeviceConnectActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        if (activity.bluetoothAdapter.isDiscovering()) {

            activity.bluetoothAdapter.cancelDiscovery();
            activity.searchButton.setText("重新搜索");
        } else {
            // Clearing first keeps entries from an earlier scan out of the new list.
            activity.devices.clear();
            activity.deviceAdapter.notifyDataSetChanged();
            Set<BluetoothDevice> pairedDevicesSet = activity.bluetoothAdapter.getBondedDevices();

            if (pairedDevicesSet.size() > 0) {

                for (BluetoothDevice device : pairedDevicesSet) {
                    activity.devices.add(activity.new BluetoothDeviceItem(device.getName(), device.getAddress(), true));
                    activity.deviceAdapter.notifyDataSetChanged();
                    activity.deviceListView.setSelection(activity.devices.size() - 1);
                }
            } else {
                // With no bonded devices, a single placeholder row is shown so the list is not
                // left empty.
                activity.devices.add(activity.new BluetoothDeviceItem("No devices have been paired", true));
                activity.deviceAdapter.notifyDataSetChanged();
                activity.deviceListView.setSelection(activity.devices.size() - 1);
            }

            activity.bluetoothAdapter.startDiscovery();
            activity.searchButton.setText("停止搜索");
        }
    }
}
