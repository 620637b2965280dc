/*
 * Requests a refund of an order through the shared transaction endpoint, sending a fixed
 * request_type of "6605", and reports the parsed ResultResponse to the listener. Order details
 * come from the RefundRequest passed to the constructor. The merchant and operator ids are read
 * from the global MyApplication.userInfo when the request is built, so that user info must be
 * loaded before the task runs.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ResultResponse;
import com.ec2.yspay.model.RefundRequest;

public class RefundTask extends BaseTask {

    private RefundRequest order;

    private ResultResponse service;

    private String storeId;

    public RefundTask(Context context, RefundRequest order, String storeId) {
        super(context);
        mContext = context;
        this.order = order;
        this.storeId = storeId;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        service = new ResultResponse();

        Param param = BaseTask.newCall(buildRequest()).execute();

        service.parse(param);

        return service.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (null != listener) {
            if (result) {
                listener.onSuccess(service);
            } else {
                listener.onFailure(service);
            }
        }
    }

    private Request buildRequest() {
        Request reuqest = new Request("/app/trans");

        // Read at build time from global state rather than from the task, so it reflects whoever
        // is logged in when doInBackground executes.
        reuqest.addParam("mer_id", MyApplication.userInfo.merchantId);
        reuqest.addParam("request_type", "6605");
        reuqest.addParam("order_id", order.getOrderId());
        reuqest.addParam("refund_amount", order.getRefundAmount());
        reuqest.addParam("refund_reason", order.getRefundReason());
        // Taken from the order object; the storeId constructor argument is not the value sent
        // here.
        reuqest.addParam("store_id", order.getStoreId());
        reuqest.addParam("terminal_id", order.getTerminalId());
        reuqest.addParam("op_user_id", MyApplication.userInfo.userId);

        return reuqest;
    }
}
