/*
 * Posts the given transaction date to /app/pos/cashSet and delivers the parsed
 * CashCollectListResponse to the listener. The date is fixed at construction and sent unchanged as
 * trans_date. doInBackground builds, encodes and parses the request, and onPostExecute picks
 * onSuccess or onFailure from the success flag.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.CashCollectListResponse;

/**
 * 现金交易设置
 */
public class CashSetTask extends BaseTask {

    private String transDate;

    private CashCollectListResponse result;

    public CashSetTask(Context context, String transDate) {
        super(context);
        this.context = context;
        this.transDate = transDate;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new CashCollectListResponse();
        Param param = encode(buildRequest())
                .getParam();
        result.parse(param);
        return result.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The parameter result is the success flag, while this.result is the response object
        // passed to the listener in both branches.
        super.onPostExecute(result);
        if (listener != null) {
            if (result) {
                listener.onSuccess(this.result);
            } else {
                listener.onFailure(this.result);
            }
        }
    }

    private Request buildRequest() {
        Request request = new Request("/app/pos/cashSet");
        request.addParam("trans_date", this.transDate);
        return request;
    }
}
