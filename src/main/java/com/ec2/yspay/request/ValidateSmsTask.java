/*
 * Sends a session id together with an SMS code to the SMS validation endpoint and parses the reply
 * as a TokenResponse for the listener. Both values are fixed at construction, so checking another
 * code needs a new task. doInBackground stores the response, and onPostExecute hands it to
 * onSuccess or onFailure, depending on the parsed success flag.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.TokenResponse;

/**
 * 验证短信验证码
 */
public class ValidateSmsTask extends BaseTask {

    private TokenResponse service;
    private String sessionId;
    private String smsCode;

    public ValidateSmsTask(Context context, String sessionId, String smsCode) {
        super(context);
        mContext = context;
        this.sessionId = sessionId;
        this.smsCode = smsCode;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        service = new TokenResponse();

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
        Request reuqest = new Request("/service/sms/validate");

        // Both values are sent as received, with no encoding or trimming.
        reuqest.addParam("sessionId", sessionId);
        reuqest.addParam("smsCode", smsCode);

        return reuqest;
    }
}
