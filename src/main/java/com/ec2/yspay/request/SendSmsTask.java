/*
 * Asks the SMS service to send a code for an account and parses the reply as a SessionResponse for
 * the listener. The operType value is passed through unchanged. Both values are fixed at
 * construction, so a new task is needed for a different account. onPostExecute reports the
 * response that doInBackground stored.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.SessionResponse;

/**
 * 发送短信验证码
 */
public class SendSmsTask extends BaseTask {

    private SessionResponse service;
    private String account;
    private String operType;

    public SendSmsTask(Context context, String account, String operType) {
        super(context);
        mContext = context;
        this.account = account;
        this.operType = operType;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        service = new SessionResponse();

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
        Request reuqest = new Request("/service/sms/send");

        // Neither value is encoded; both are sent as the constructor received them.
        reuqest.addParam("account", account);
        reuqest.addParam("operType", operType);

        return reuqest;
    }
}
