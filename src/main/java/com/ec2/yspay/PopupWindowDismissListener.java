/*
 * Restores the company screen's window to full opacity, alpha 1.0, each time the popup it is
 * attached to is dismissed.
 */
package com.ec2.yspay;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupWindowDismissListener implements PopupWindow.OnDismissListener {

    final CompanyMainActivity activity;

    PopupWindowDismissListener(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
