/*
 * Fills the day report's summary when the day summary request returns. The total amount and count
 * go into the header labels, and a single DateInfo for the selected day, carrying the day amount,
 * becomes the summary fragment's list. On failure, it only shows the response message in a toast.
 */
package com.ec2.yspay.report;

import android.widget.Toast;

import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ReportDetailResult;

import java.util.ArrayList;
import java.util.List;

class DaySummaryCallback implements ResponseCallback {

    final DayReportFragment fragment;

    DaySummaryCallback(DayReportFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onSuccess(Object data) {

        ReportDetailResult response = (ReportDetailResult) data;
        fragment.totalAmountText.setText(response.getTotalAmount());
        fragment.countText.setText(response.getTotalCount());

        // The day view always passes exactly one entry, unlike MonthSummaryCallback, which appends
        // the earlier days of the month.
        List itemList = new ArrayList();
        // 每日报表
        itemList.add(new DateInfo(fragment.year, fragment.month, fragment.day, response.getDayAmount()));

        fragment.summaryFragment.setGroups(itemList);

    }

    @Override
    public void onFailure(Object data) {
        // 加载失败
        ReportDetailResult response = (ReportDetailResult) data;
        Toast.makeText(fragment.context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
