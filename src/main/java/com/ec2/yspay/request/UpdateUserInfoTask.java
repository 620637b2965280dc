/*
 * Sends edited profile fields for an account to the account-update endpoint and reports the parsed
 * ModifyResponse to the listener. Callers fill the fields through setters, including the aliases
 * setName, setPhone and setCityCode, before running. buildRequest reads these fields only when
 * doInBackground executes. Address is encoded through StringEncoder, and userName, sex, province,
 * city and nickName through URLEncoder as UTF-8. The service field filled in doInBackground is
 * what onPostExecute passes on.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ModifyResponse;

import java.net.URLEncoder;

/**
 * 商户修改个人账户资料
 */
public class UpdateUserInfoTask extends BaseTask {

    private String userId;
    private String address;
    private ModifyResponse service;
    private String userName;
    private String account;
    /**
     * sex, province, city and nickName default to "", so encoding them succeeds even when their
     * setters are never called. userName, account, birthday, userId and address start as null.
     */
    private String sex = "";
    private String province = "";
    private String city = "";
    private String birthday;
    private String nickName = "";

    public UpdateUserInfoTask(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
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
        Request reuqest = new Request("/app/account/updateAccount");
        reuqest.addParam("userId", userId);
        // Encoded through StringEncoder and added outside the try, so an exception raised here is
        // not caught by this method's handler.
        reuqest.addParam("address", StringEncoder.encode(address));
        // All adds in this block share one catch, so an exception from any encode call skips every
        // param after it. For example, URLEncoder.encode throws on a null userName, which would
        // leave out account, sex, province, city, birthday and nickName.
        try {
            reuqest.addParam("userName", URLEncoder.encode(userName, "UTF-8"));
            reuqest.addParam("account", account);
            reuqest.addParam("sex", URLEncoder.encode(sex, "UTF-8"));
            reuqest.addParam("province",
                    URLEncoder.encode(province, "UTF-8"));
            reuqest.addParam("city", URLEncoder.encode(city, "UTF-8"));
            // birthday, like account, is added without any encoding.
            reuqest.addParam("birthday", birthday);
            reuqest.addParam("nickName",
                    URLEncoder.encode(nickName, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reuqest;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * setName, setPhone and setCityCode are aliases that write userName, account and city
     * respectively.
     */
    public void setName(String userName) {
        setUserName(userName);
    }

    public void setPhone(String account) {
        setAccount(account);
    }

    public void setCityCode(String city) {
        setCity(city);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }


}
