/*
 * Requests one day's report details. The transaction date from the constructor and an optional
 * shop code go to /app/pos/dayReportDetails, and the reply is parsed into a ReportDetailResult
 * whose success flag decides which listener callback receives it. The shop code must be set before
 * the task runs, because buildRequest reads it during executeInBackground.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ReportDetailResult;

public class DayReportDetailsTask extends BaseTask {

    private String transDate;

    private String shopCode;

    private ReportDetailResult result;

    public DayReportDetailsTask(Context context, String transDate) {
        super(context);
        this.context = context;
        this.transDate = transDate;
    }

    @Override
    protected Boolean executeInBackground(String... params) {

        Boolean ret = false;
        result = new ReportDetailResult();
        Param dataObj = client.execute(buildRequest()).getData();
        result.parse(dataObj);
        ret = result.isSuccess();
        return ret;
    }

    @Override
    protected void onRequestFinished(Boolean result) {

        super.onRequestFinished(result);

        if (this.listener != null) {
            if (result)
                this.listener.onSuccess(this.result);
            else
                this.listener.onFailure(this.result);
        }
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * setShopId does the same as setShopCode; both write the same field, so whichever is called
     * last wins.
     */
    public void setShopId(String shopCode) {
        setShopCode(shopCode);
    }

    private Request buildRequest() {

        Request request = new Request("/app/pos/dayReportDetails");
        request.addParam("trans_date", transDate);
        request.addParam("shopCode", shopCode);
        return request;
    }

}
