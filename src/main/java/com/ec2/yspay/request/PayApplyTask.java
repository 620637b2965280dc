/*
 * Submits a name, phone, QQ number and email to the pay-apply endpoint and reports the parsed
 * ProcessResponse to the listener. All four values are fixed in the constructor and sent as given,
 * with no encoding. doInBackground builds and executes the request and stores the response in the
 * service field that onPostExecute reads.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ProcessResponse;

/**
 * 免费收款申请
 */
public class PayApplyTask extends BaseTask {

    private String name;
    private String phone;
    private String qq;
    private String email;

    private ProcessResponse service;

    /**
     * This constructor stores the context here and does not assign mContext the way the other
     * tasks in this package do.
     */
    private Context context;

    public PayApplyTask(Context context, String name, String phone,
                        String qq, String email) {
        super(context);
        this.context = context;
        this.name = name;
        this.phone = phone;
        this.qq = qq;
        this.email = email;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        service = new ProcessResponse();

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
        Request reuqest = new Request("/app/company/payApply");

        // Unlike the URL-encoded userName in AddStaffTask, these values go out unencoded.
        reuqest.addParam("name", name);
        reuqest.addParam("phone", phone);
        reuqest.addParam("qq", qq);
        reuqest.addParam("email", email);

        return reuqest;
    }
}
