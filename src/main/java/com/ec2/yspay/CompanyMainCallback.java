package com.ec2.yspay;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ModifyResponse;

class CompanyMainCallback implements ResponseCallback {

    final CompanyMainActivity activity;

    CompanyMainCallback(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Object o) {
        ModifyResponse r = (ModifyResponse) o;

        activity.showToast("修改成功！");

        activity.name = activity.editName;
        activity.phone = activity.editPhone;
        activity.city = activity.editCity;
        activity.province = activity.editProvince;
        activity.email = activity.editEmail;
        activity.address = activity.editAddress;
        MyApplication.userInfo.merchantName = activity.name;
        activity.refreshInfo();
    }

    @Override
    public void onFailure(Object o) {
        ModifyResponse r = (ModifyResponse) o;
        activity.showToast(r.getMessage());

        activity.editName = activity.name;
        activity.editPhone = activity.phone;
        activity.editCity = activity.city;
        activity.editProvince = activity.province;
        activity.editEmail = activity.email;
        activity.editAddress = activity.address;
        activity.refreshInfo();
    }
}
