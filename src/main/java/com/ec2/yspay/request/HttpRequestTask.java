/*
 * Fetches app payment configuration for one channel type from /app/getAppPayConf and hands the
 * parsed ResponseData to the listener. The channel type must be set, through setChannelType or
 * setRequestCode, before the task runs. doInBackground builds, encodes and parses the request, and
 * onPostExecute chooses onSuccess or onFailure by the success flag.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ResponseData;

/**
 * 获取支付配置
 */
public class HttpRequestTask extends BaseTask {

    private String channelType;

    private ResponseData result;

    public HttpRequestTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new ResponseData();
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
        Request request = new Request("/app/getAppPayConf");
        request.addParam("channel_type",this.channelType);
        return request;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Same effect as setChannelType: the value becomes the channel_type parameter.
     */
    public void setRequestCode(String channelType) {
        setChannelType(channelType);
    }
}
