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
            activity.scanButton.setText("重新搜索");
        } else {
            activity.devices.clear();
            activity.adapter.notifyDataSetChanged();
            Set<BluetoothDevice> pairedDevicesSet = activity.bluetoothAdapter.getBondedDevices();

            if (pairedDevicesSet.size() > 0) {

                for (BluetoothDevice device : pairedDevicesSet) {
                    activity.devices.add(activity.new DeviceItem(device.getName(), device.getAddress(), true));
                    activity.adapter.notifyDataSetChanged();
                    activity.deviceListView.setSelection(activity.devices.size() - 1);
                }
            } else {
                activity.devices.add(activity.new DeviceItem("No devices have been paired", true));
                activity.adapter.notifyDataSetChanged();
                activity.deviceListView.setSelection(activity.devices.size() - 1);
            }

            activity.bluetoothAdapter.startDiscovery();
            activity.scanButton.setText("停止搜索");
        }
    }
}
