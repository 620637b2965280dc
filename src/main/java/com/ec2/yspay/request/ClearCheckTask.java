/*
 * Calls the clearing endpoint with no parameters and parses the reply as a DayPosCollectResult.
 * onPostExecute passes that result to the listener's onSuccess or onFailure, depending on the
 * parsed success flag. Nothing on the task can be configured, so each run issues an identical
 * request.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.DayPosCollectResult;

/**
 * 清算
 */
public class ClearCheckTask extends BaseTask {

    private DayPosCollectResult service;

    public ClearCheckTask(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        // The result holder is rebuilt on every run, and onPostExecute reports whichever one the
        // latest doInBackground produced.
        service = new DayPosCollectResult();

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
        Request reuqest = new Request("/app/clearCheck");
        return reuqest;
    }
}
