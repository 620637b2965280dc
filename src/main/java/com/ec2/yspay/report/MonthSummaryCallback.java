/*
 * Fills the month report when the month summary request succeeds. Total amount and count go to the
 * header labels. The list starts with the end day, carrying the returned day amount, followed by
 * the month's earlier days from buildDailyItems. On failure, only the response message is shown
 * through ToastUtil.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ReportDetailResult;

import java.util.ArrayList;
import java.util.List;

class MonthSummaryCallback implements ResponseCallback {
    final MonthReportFragment fragment;

    MonthSummaryCallback(MonthReportFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onSuccess(Object obj) {
        ReportDetailResult response = (ReportDetailResult) obj;
        fragment.totalAmountText.setText(response.getTotalAmount());
        fragment.countText.setText(response.getTotalCount());

        List itemList = new ArrayList();
        // 当日动态
        itemList.add(new DateInfo(fragment.year, fragment.month, fragment.day, response.getDayAmount()));

        // With day 3, the list becomes day 3 (with amount), then days 2 and 1, which carry no
        // amount.
        itemList.addAll(fragment.buildDailyItems());

        fragment.summaryFragment.setGroups(itemList);

    }

    @Override
    public void onFailure(Object data) {
        // 加载失败
        ReportDetailResult response = (ReportDetailResult) data;
        ToastUtil.show(fragment.context, response.getMessage());
    }

}
