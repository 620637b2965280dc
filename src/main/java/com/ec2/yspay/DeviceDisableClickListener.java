/*
 * Click handler that turns Bluetooth off through the adapter held by DeviceConnectActivity.
 */
package com.ec2.yspay;

import android.view.View;

class DeviceDisableClickListener implements View.OnClickListener {
    final DeviceConnectActivity activity;

    DeviceDisableClickListener(DeviceConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bluetoothAdapter.disable();
    }
}
