/*
 * Searches orders by keyword, one page at a time. The page and keyword from the constructor go to
 * /app/pos/queryPosByKey, and the reply is parsed into an OrderListResponse2 whose success flag
 * decides whether the listener's onSuccess or onFailure gets it. Each search needs a new task
 * because the page and keyword are fixed at construction.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.OrderListResponse2;

public class OrderQueryTask extends BaseTask {

    private Context context;
    private String page;
    private String keyWord;
    private OrderListResponse2 result;

    public OrderQueryTask(Context context, String page, String keyWord) {
        super(context);
        this.context = context;
        this.page = page;
        this.keyWord = keyWord;
    }

    @Override
    protected Boolean executeInBackground(String... params) {
        Boolean ret = false;
        result = new OrderListResponse2();
        Param dataObj = client.execute(buildRequest(page, keyWord)).getData();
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

    private Request buildRequest(String page, String keyWord) {
        Request request = new Request("/app/pos/queryPosByKey");
        request.addParam("page", page);
        // month is always sent as an empty string; only page and key_word change from one search
        // to the next.
        request.addParam("month", "");
        request.addParam("key_word", keyWord);

        return request;
    }
}
