/*
 * Submits user feedback to /app/feedback/add and reports whether the server accepted it.
 * executeInBackground parses the reply into a PassThroughResponse and returns its success flag.
 * onRequestFinished then passes that response to the listener's onSuccess or onFailure.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

public class FeedbackTask extends BaseTask {

    private String content;
    private PassThroughResponse result;

    public FeedbackTask(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    @Override
    protected Boolean executeInBackground(String... params) {
        Boolean ret = false;
        result = new PassThroughResponse();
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
        Request request = new Request("/app/feedback/add");
        request.addParam("content", content);
        // Besides the text, each submission carries a fixed reqSource of 1 and the app's version
        // name, read from the context.
        request.addParam("reqSource", 1);
        request.addParam("version", AppUtils.getVersionName(context));

        return request;
    }

}
