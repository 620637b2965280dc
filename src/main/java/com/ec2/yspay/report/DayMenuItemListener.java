/*
 * Sends taps in the report menu's list to other screens. Positions 0 and 1 both open
 * RefundTradingNumberActivity and differ only in the title extra, 2 opens PrintHomeActivity and 3
 * opens OrderQueryActivity. After any tap, including a position with no screen, the activity's
 * popup window is closed if it is showing.
 */
package com.ec2.yspay.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.OrderQueryActivity;
import com.ec2.yspay.activity.PrintHomeActivity;
import com.ec2.yspay.activity.RefundTradingNumberActivity;

class DayMenuItemListener implements AdapterView.OnItemClickListener {

    final ReportMenuActivity activity;

    DayMenuItemListener(ReportMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 0:
                // Both refund-type entries reuse one activity, so the "title" extra is the only
                // thing that tells them apart there.
                intent = new Intent(activity.context, RefundTradingNumberActivity.class);
                intent.putExtra("title", "银行卡撤销");
                activity.startActivity(intent);
                break;
            case 1:
                intent = new Intent(activity.context, RefundTradingNumberActivity.class);
                intent.putExtra("title", "退款");
                activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent(activity.context, PrintHomeActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity.context, OrderQueryActivity.class);
                activity.startActivity(intent);
            default:
                break;
        }
        // The null and isShowing checks let this run even when the popup was never created or has
        // already been dismissed.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
