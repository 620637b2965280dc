/*
 * Confirms a cash collection from the list screen by closing the dialog and opening the collect
 * screen with the loaded total and the chosen month.
 */
package com.ec2.yspay;

import android.content.DialogInterface;
import android.content.Intent;

import com.ec2.yspay.activity.CashCollectActivity;

class CashCollectConfirmClickListener implements DialogInterface.OnClickListener {

    final CashCollectListActivity activity;

    CashCollectConfirmClickListener(CashCollectListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity.context, CashCollectActivity.class);
        intent.putExtra("money", activity.totalAmount);
        // The month is appended without padding, so month 3 gives a value ending in "-3", not
        // "-03".
        intent.putExtra("transDate", String.valueOf(activity.year) + "-" + activity.month);
        activity.startActivity(intent);
    }
}
