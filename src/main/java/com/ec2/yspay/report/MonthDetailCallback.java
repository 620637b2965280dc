/*
 * Handles the reply to the month report's detail request. On success, it wraps the returned items
 * in an AmountSummary for the detail fragment. On failure, it clears that fragment and shows the
 * response message through ToastUtil.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.model.AmountSummary;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.DetailResponse;

class MonthDetailCallback implements ResponseCallback {
    final MonthReportFragment fragment;

    MonthDetailCallback(MonthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        DetailResponse response = (DetailResponse) obj;

        // 显示列表数据
        AmountSummary summary = new AmountSummary();
        summary.setItems(response.getItems());

        // Index 1 is the detail tab selected by default in onCreateView. While it is showing,
        // updateReport is used; otherwise setReport.
        if (fragment.tabHost.getCurrentTab() == 1) {
            fragment.detailFragment.updateReport(summary);
        } else {
            fragment.detailFragment.setReport(summary);
        }

    }

    @Override
    public void onFailure(Object data) {
        fragment.detailFragment.clearReport();
        // 加载失败
        DetailResponse detailResponse = (DetailResponse) data;
        ToastUtil.show(fragment.context, detailResponse.getMessage());
    }

}
