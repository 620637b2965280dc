/*
 * Searches staff accounts by keyword and delivers the parsed AccountsResponse to the listener.
 * Because keyWord starts as an empty string, running without setKeyWord sends an empty key_word.
 * doInBackground builds and runs the request and stores the response that onPostExecute reports.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.AccountsResponse;

/**
 * 员工信息列表
 */
public class SearchAccountTask extends BaseTask {

    private AccountsResponse service;

    private String keyWord = "";

    public SearchAccountTask(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        service = new AccountsResponse();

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
        Request reuqest = new Request("/app/account/serchAccount");

        reuqest.addParam("key_word", keyWord);

        return reuqest;
    }

    /**
     * Passing null here replaces the empty-string default, so key_word would then be built from
     * null.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
