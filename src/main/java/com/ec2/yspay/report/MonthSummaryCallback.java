package com.ec2.yspay.report;

import com.ec2.yspay.model.DateInfo;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ReportDetailResult;

import java.util.ArrayList;
import java.util.List;

class MonthSummaryCallback implements ResponseCallback {
    final MonthReportFragment F;

    MonthSummaryCallback(MonthReportFragment warpper) {
        this.F = warpper;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onSuccess(Object obj) {
        ReportDetailResult response = (ReportDetailResult) obj;
        F.totalAmountText.setText(response.getTotalAmount());
        F.countText.setText(response.getTotalCount());

        List itemList = new ArrayList();
        // 当日动态
        itemList.add(new DateInfo(F.year, F.month, F.day, response.getDayAmount()));

        itemList.addAll(F.buildDailyItems());

        F.summaryFragment.setGroups(itemList);

    }

    @Override
    public void onFailure(Object data) {
        // 加载失败
        ReportDetailResult response = (ReportDetailResult) data;
        ToastUtil.show(F.context, response.getMessage());
    }

}
