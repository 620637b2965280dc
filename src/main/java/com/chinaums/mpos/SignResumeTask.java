/*
 * Runnable with the same steps as SignResubmitTask. It dismisses the dialog, sets show-progress to
 * true, then clicks the unsend button so its handler runs with the flag already set.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

public class SignResumeTask implements Runnable {
    final ElectricSignatureMsgActivity activity;

    public SignResumeTask(ElectricSignatureMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.dismissDialog();

        ElectricSignatureMsgActivity.setShowProgress(activity, true);
        ElectricSignatureMsgActivity.getUnsendButton(activity).performClick();
    }
}
