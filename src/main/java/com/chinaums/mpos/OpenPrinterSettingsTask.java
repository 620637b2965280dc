/*
 * Runnable that dismisses the open dialog and then starts DeviceManagerActivity with PLUGIN_TYPE
 * printSign. The activity waits for its result.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;
import com.chinaums.mpos.activity.management.DeviceManagerActivity;

public class OpenPrinterSettingsTask implements Runnable {
    final ElectricSignatureMsgActivity activity;

    public OpenPrinterSettingsTask(ElectricSignatureMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.dismissDialog();
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        intent.putExtra("PLUGIN_TYPE", "printSign");
        // Request code 154 is the code this activity's result handling sees when the device
        // manager returns.
        activity.startActivityForResult(intent, 154);
    }
}
