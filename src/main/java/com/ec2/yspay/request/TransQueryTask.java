/*
 * Queries transactions from the transaction endpoint and parses the reply as a JsonArrayResponse
 * for the listener. Unlike the other tasks, it builds its Request inline in doInBackground and
 * takes no caller input, so every run sends the same fixed parameters.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.JsonArrayResponse;

/**
 * 交易查询
 */
public class TransQueryTask extends BaseTask {

    private JsonArrayResponse service;

    public TransQueryTask(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        // The StringBuffer only carries the fixed path into the Request constructor; nothing is
        // appended to it.
        StringBuffer sb = new StringBuffer("/app/trans");

        service = new JsonArrayResponse();

        Request request = new Request(sb.toString());

        request.addParam("userName", "sample_user");

        request.addParam("password", "password");

        Param param = BaseTask.newCall(request).execute();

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
}
