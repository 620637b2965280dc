/*
 * Deletes a shop by sending its shop code to /app/shop/delShop and passes the parsed
 * PassThroughResponse to the listener. setShopCode must be called before the task runs, since
 * buildRequest reads the field at that point. onPostExecute reports onSuccess or onFailure with
 * the same response object.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 删除门店
 */
public class DeleteShopTask extends BaseTask {

    /**
     * Sent as given under the key shopCode; stays null if setShopCode is never called.
     */
    private String shopCode;

    private PassThroughResponse result;

    public DeleteShopTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new PassThroughResponse();
        Param param = encode(buildRequest()).getParam();
        result.parse(param);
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
        Request request = new Request("/app/shop/delShop");

        request.addParam("shopCode", this.shopCode);

        return request;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }
}
