/*
 * Logs in with an account and password. executeInBackground posts both to /app/companys/login,
 * parses the reply into a LoginResult and returns its success flag. onRequestFinished uses that
 * flag to call the listener's onSuccess or onFailure with the LoginResult, so a failed login still
 * delivers the parsed reply. The credentials are fixed at construction.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.LoginResult;

public class LoginTask extends BaseTask {

    private String account;
    private String password;
    /**
     * A new LoginResult is created in each executeInBackground run, and the field is null until
     * then.
     */
    private LoginResult result;

    public LoginTask(Context context, String account, String password) {
        super(context);
        this.context = context;
        this.account = account;
        this.password = password;
    }

    @Override
    protected Boolean executeInBackground(String... params) {

        Boolean ret = false;
        result = new LoginResult();
        Param dataObj = client.execute(buildRequest()).getData();
        result.parse(dataObj);
        ret = result.isSuccess();

        return ret;
    }

    @Override
    protected void onRequestFinished(Boolean result) {

        super.onRequestFinished(result);
        if (this.listener != null) {
            if (result)
                this.listener.onSuccess(this.result);
            else
                this.listener.onFailure(this.result);
        }
   }

    private Request buildRequest() {

        Request request = new Request("/app/companys/login");
        request.addParam("account", account);
        request.addParam("password", password);

        return request;
    }
}
