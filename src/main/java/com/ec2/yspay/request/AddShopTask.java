/*
 * Sends a new-shop request with address, shop name, province, city and phone to
 * /app/shop/addNewShop, then hands the parsed PassThroughResponse to the listener. Callers set
 * every field through the setters before the task runs. doInBackground builds the request, passes
 * it through encode, parses the returned Param and returns the success flag. onPostExecute then
 * routes that same response object to onSuccess or onFailure.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 添加门店
 */
public class AddShopTask extends BaseTask {

    private String address;
    private String shopName;
    private String province;
    private String city;
    private String phone;

    /**
     * Created and filled in doInBackground and read in onPostExecute; it is null until the task
     * has run.
     */
    private PassThroughResponse result;

    public AddShopTask(Context context) {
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
        Request request = new Request("/app/shop/addNewShop");
        try {
            // URLEncoder.encode throws NullPointerException on a null value, so the setters for
            // these four fields must be called first. With UTF-8, a space becomes '+' and each
            // non-ASCII character becomes its %XX byte escapes.
            request.addParam("address", URLEncoder.encode(this.address, "UTF-8"));
            request.addParam("shopName", URLEncoder.encode(this.shopName, "UTF-8"));
            request.addParam("province", URLEncoder.encode(this.province, "UTF-8"));
            request.addParam("city", URLEncoder.encode(this.city, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        request.addParam("phone", this.phone);

        return request;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShopName(String name) {
        this.shopName = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPhone(String phoneNum) {
        this.phone = phoneNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
