/*
 * Submits an old password, a new one and its confirmation to the password-modify endpoint and
 * reports the parsed ModifyResponse to the listener. The three values are not constructor
 * arguments; they must be set before the task runs, through the setters or their aliases.
 * buildRequest reads the fields only when doInBackground executes. doInBackground fills the
 * service field that onPostExecute later hands to onSuccess or onFailure.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ModifyResponse;

public class ChangePwdTask extends BaseTask {
    private ModifyResponse service;
    private String oldPass;
    private String newPass;
    private String secPass;

    public ChangePwdTask(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        // A new response is made on every run, so a previous run's parsed state never leaks into
        // this one.
        service = new ModifyResponse();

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
        Request reuqest = new Request("/app/account/modifyPass");
        try {
            // Each value is added as it stands, with no encoding; a setter that was never called
            // leaves its field null at this point.
            reuqest.addParam("old_pass", oldPass);
            reuqest.addParam("new_pass", newPass);
            reuqest.addParam("sec_pass", secPass);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reuqest;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public void setSecPass(String secPass) {
        this.secPass = secPass;
    }

    /**
     * setOldPwd, setNewPwd and setConfirmPwd only delegate to setOldPass, setNewPass and
     * setSecPass, so either naming writes the same field.
     */
    public void setOldPwd(String oldPass) {
        setOldPass(oldPass);
    }

    public void setNewPwd(String newPass) {
        setNewPass(newPass);
    }

    public void setConfirmPwd(String secPass) {
        setSecPass(secPass);
    }
}
