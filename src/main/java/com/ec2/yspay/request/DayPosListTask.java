/*
 * Requests daily transaction counts and totals from /app/dayPosList without parameters and passes
 * the parsed TranListResponse to the listener. A new response object is created on every
 * doInBackground run, and its success flag picks onSuccess or onFailure in onPostExecute. Nothing
 * is delivered when no listener is set.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.TranListResponse;

/**
 * 日交易笔数与交易总额查询
 */
public class DayPosListTask extends BaseTask {

    private TranListResponse result;

    public DayPosListTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new TranListResponse();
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
        Request request = new Request("/app/dayPosList");
        return request;
    }
}
