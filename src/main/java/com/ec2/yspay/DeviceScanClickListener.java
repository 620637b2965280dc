/*
 * Click handler that starts a device scan through DeviceConnectActivity's bluetoothHelper on every
 * press.
 */
package com.ec2.yspay;

import android.view.View;

class DeviceScanClickListener implements View.OnClickListener {
    final DeviceConnectActivity activity;

    DeviceScanClickListener(DeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bluetoothHelper.startScan();
    }
}
