/*
 * Forwards a click on the Alipay button to the activity's pay() method, with no checks of its own.
 */
package com.ec2.yspay.activity;

import android.view.View;

/**
 * 点击支付宝支付
 */
class CollectAliClickListener implements View.OnClickListener {

    final CollectAliActivity activity;

    CollectAliClickListener(CollectAliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay();
    }

}
