/*
 * Looks up one order's detail by sending the constructor's order id to /app/pos/queryOrder and
 * passes the parsed OrderDetailResponse to the listener. doInBackground builds and encodes the
 * request, parses the returned Param and returns the success flag. onPostExecute uses that flag to
 * call onSuccess or onFailure.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.OrderDetailResponse;

/**
 * 订单明细查询
 */
public class OrderQueryTask2 extends BaseTask {

    private String orderId;

    private OrderDetailResponse result;

    public OrderQueryTask2(Context context, String orderId) {
        super(context);
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new OrderDetailResponse();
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
        Request request = new Request("/app/pos/queryOrder");
        // The order id fixed at construction is sent under the key order_id.
        request.addParam("order_id", this.orderId);
        return request;
    }
}
