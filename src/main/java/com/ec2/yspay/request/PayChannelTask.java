/*
 * Requests the merchant's payment channel information from /app/company/getPayChannel with no
 * parameters and delivers the parsed MoneyResponse to the listener. doInBackground creates a fresh
 * response, parses the encoded request's Param into it and returns its success flag. onPostExecute
 * then calls onSuccess or onFailure when a listener is registered.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.MoneyResponse;

/**
 * 获取支付通道信息
 */
public class PayChannelTask extends BaseTask {

    private MoneyResponse result;

    public PayChannelTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new MoneyResponse();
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
        Request request = new Request("/app/company/getPayChannel");
        return request;
    }
}
