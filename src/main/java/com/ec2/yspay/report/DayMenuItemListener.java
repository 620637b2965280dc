package com.ec2.yspay.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.OrderQueryActivity;
import com.ec2.yspay.activity.PrintHomeActivity;
import com.ec2.yspay.activity.RefundTradingNumberActivity;

class DayMenuItemListener implements AdapterView.OnItemClickListener {

    final ReportMenuActivity F;

    DayMenuItemListener(ReportMenuActivity warpper) {
        this.F = warpper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(F.context, RefundTradingNumberActivity.class);
                intent.putExtra("title", "银行卡撤销");
                F.startActivity(intent);
                break;
            case 1:
                intent = new Intent(F.context, RefundTradingNumberActivity.class);
                intent.putExtra("title", "退款");
                F.startActivity(intent);
                break;
            case 2:
                intent = new Intent(F.context, PrintHomeActivity.class);
                F.startActivity(intent);
                break;
            case 3:
                intent = new Intent(F.context, OrderQueryActivity.class);
                F.startActivity(intent);
            default:
                break;
        }
        if (F.popupWindow != null && F.popupWindow.isShowing()) {
            F.popupWindow.dismiss();
        }
    }
}
