package com.ec2.yspay;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.CompanyInfoResponse;

class CompanyInfoCallback implements ResponseCallback {

    final CompanyMainActivity activity;

    CompanyInfoCallback(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Object o) {
        CompanyInfoResponse r = (CompanyInfoResponse) o;

        activity.editName = activity.name = r.getName();
        activity.companyId = r.getCompanyId();
        activity.editPhone = activity.phone = r.getPhone();
        activity.editEmail = activity.email = r.getEmail();
        activity.editAddress = activity.address = r.getAddress();
        activity.editCity = activity.city = r.getCity();
        activity.editProvince = activity.province = r.getProvince();
        activity.logoUrl = r.getLogoUrl();
        activity.status = r.getStatus();
        activity.refreshInfo();
    }

    @Override
    public void onFailure(Object o) {
        CompanyInfoResponse r = (CompanyInfoResponse) o;
        activity.showToast(r.getMessage());
        activity.finish();
    }
}
