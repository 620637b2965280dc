/*
 * Queries one page of orders, either card payments or other payments, and delivers the parsed
 * OrderListResponse to the listener. The constructor fixes the page number and chooses the
 * endpoint, and buildRequest sends the page to that endpoint. onPostExecute reports onSuccess or
 * onFailure with the response object.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.OrderListResponse;

/**
 * 订单查询
 */
public class PosQueryTask extends BaseTask {

    private int page;

    private OrderListResponse result;

    /**
     * This default endpoint is replaced in the constructor when isBankCardPos is false, so a task
     * built with page 2 and false requests page 2 from /app/pos/queryThirdPartyPos.
     */
    private String endpoint = "/app/pos/queryBankCardPos";

    /**
     * isBankCardPos为true时查询刷卡订单（/app/pos/queryBankCardPos），
     * 否则查询非刷卡订单（/app/pos/queryThirdPartyPos）。
     * page 查询页码
     */
    public PosQueryTask(Context context, int page,boolean isBankCardPos) {
        super(context);
        this.context = context;
        this.page = page;
        if (!isBankCardPos) {
            endpoint = "/app/pos/queryThirdPartyPos";
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new OrderListResponse();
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
        Request request = new Request(endpoint);
        // The page number fixed at construction is the only parameter, so each page needs its own
        // task instance.
        request.addParam("page", this.page);
        return request;
    }
}
