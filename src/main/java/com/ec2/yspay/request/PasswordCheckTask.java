/*
 * Checks a payment password against /app/pay/checkPass and reports the parsed StatusResponse2 to
 * the listener. The password is given to the constructor and sent as the password parameter.
 * doInBackground builds, encodes and parses the request, and onPostExecute calls onSuccess or
 * onFailure with the same response object.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.StatusResponse2;

/**
 * 检测支付密码
 */
public class PasswordCheckTask extends BaseTask {

    private String password;

    private StatusResponse2 result;

    public PasswordCheckTask(Context context, String password) {
        super(context);
        this.context = context;
        this.password = password;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        result = new StatusResponse2();
        Param param = encode(buildRequest()).getParam();
        result.parse(param);
        // Only the parsed success flag decides the branch in onPostExecute; the response object
        // itself is handed over either way.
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
        Request request = new Request("/app/pay/checkPass");
        request.addParam("password", this.password);
        return request;
    }
}
