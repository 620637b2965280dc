/*
 * Fetches account information per shop from /app/account/getAccountInfos, filtered by an optional
 * shop code and user id, and passes the parsed ShopListResponse to the listener. On success,
 * onPostExecute first stores the returned items in the SessionManager shared instance and only
 * then notifies the listener. A listener that reads the session list therefore already sees the
 * new data.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ShopListResponse;

/**
 * 按门店查询账户信息
 */
public class ShopListTask extends BaseTask {

    private ShopListResponse result;
    /**
     * Both filters start as empty strings, so without setter calls the request still carries
     * shopCode and userId with empty values.
     */
    private String shopCode = "";
    private String userId = "";

    public ShopListTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new ShopListResponse();
        Param param = encode(buildRequest()).getParam();
        result.parse(param);
        return result.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result)
            SessionManager.getInstance(context).setShopList(this.result.getItems());
        if (listener != null) {
            if (result) {
                listener.onSuccess(this.result);
            } else {
                listener.onFailure(this.result);
            }
        }
    }

    private Request buildRequest() {
        Request request = new Request("/app/account/getAccountInfos");

        request.addParam("shopCode", this.shopCode);
        request.addParam("userId", this.userId);
        return request;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
