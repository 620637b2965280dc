package com.ec2.yspay.report;

import android.widget.Toast;

import com.ec2.yspay.model.AmountSummary;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.DetailResponse;

class DayDetailCallback implements ResponseCallback {
    final DayReportFragment F;

    DayDetailCallback(DayReportFragment warpper) {
        this.F = warpper;
    }

    @Override
    public void onSuccess(Object obj) {
        DetailResponse response = (DetailResponse) obj;

        // 显示列表数据
        AmountSummary summary = new AmountSummary();
        summary.setItems(response.getItems());

        if (F.tabHost.getCurrentTab() == 1) {
            F.detailFragment.updateReport(summary);
        } else {
            F.detailFragment.setReport(summary);
        }

    }

    @Override
    public void onFailure(Object data) {
        F.detailFragment.clearReport();
        // 加载失败
        DetailResponse detailResponse = (DetailResponse) data;
        Toast.makeText(F.context, detailResponse.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
