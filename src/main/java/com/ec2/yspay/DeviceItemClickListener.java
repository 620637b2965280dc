/*
 * Handles a tap on a Bluetooth device row: it stores the row's address in the app config and shows
 * a dialog to connect or cancel, whose button listeners receive this listener.
 */
package com.ec2.yspay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.common.AppConfig;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceConnectActivity activity;

    DeviceItemClickListener(DeviceConnectActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceConnectActivity.BluetoothDeviceItem item = activity.devices.get(position);
        // The address is stored before the dialog is shown, so it stays set even if the user
        // cancels.
        AppConfig.deviceAddress = item.deviceAddress;

        AlertDialog.Builder inputDialog = new AlertDialog.Builder(activity.context);
        inputDialog.setTitle("连接");
        inputDialog.setMessage(item.deviceName);
        inputDialog.setPositiveButton("连接", new RescanDialogListener(this));
        inputDialog.setNegativeButton("取消", new DeviceConnectCancelClickListener(this));

        inputDialog.show();
    }
}
