/*
 * Queries transaction detail for one order through /app/trans and delivers the parsed
 * PayResultResponse to the listener. The request combines the constructor's order id with the
 * merchant id from MyApplication.userInfo and the client IP from AppUtils. MyApplication.userInfo
 * must therefore be set before the task runs.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PayResultResponse;

/**
 * 交易明细查询
 */
public class TransQueryTask2 extends BaseTask {

    private String orderId;

    private PayResultResponse result;

    public TransQueryTask2(Context context, String orderId) {
        super(context);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new PayResultResponse();
        Param param = encode(buildRequest())
                .getParam();
        result.parse(param);
        return result.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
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
        Request request = new Request("/app/trans");
        request.addParam("mer_id", MyApplication.userInfo.merchantId);
        // This fixed literal is sent on every call, unlike the other three values, which are read
        // when buildRequest runs.
        request.addParam("request_type", "6604");
        request.addParam("order_id", this.orderId);
        request.addParam("client_ip",AppUtils.getClientIp(context));
        return request;
    }
}
