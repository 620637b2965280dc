/*
 * Runnable that, when run, shows a DialogUtils loading dialog over the held
 * ElectricSignatureMsgActivity, with the last flag set to false.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

public class ConnectingDialogTask implements Runnable {
    final ElectricSignatureMsgActivity activity;

    public ConnectingDialogTask(ElectricSignatureMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showLoadingDialog(activity, "易POS连接中", false);
    }
}
