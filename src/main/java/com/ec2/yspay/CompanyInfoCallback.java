/*
 * Loads fetched company info into the company screen. Each field gets both its shown value and its
 * pending request copy, and then the views are redrawn. On failure the message is shown and the
 * screen closes.
 */
package com.ec2.yspay;

import com.ec2.yspay.common.MyApplication;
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

        // Both copies start out equal, so an edit that later fails can be rolled back to the shown
        // value.
        activity.requestCompanyName = activity.companyName = r.getName();
        activity.requestCompanyNum = activity.companyNum = r.getCompanyId();
        activity.requestPhoneNum = activity.phoneNum = r.getPhone();
        // The user name comes from the logged-in user info, not from the response.
        activity.requestUserName = activity.userName = MyApplication.userInfo.userName;
        activity.requestCompanyAddr = activity.companyAddr = r.getAddress();
        activity.requestCity = activity.city = r.getCity();
        activity.requestProvince = activity.province = r.getProvince();
        activity.logoUrl = r.getLogoUrl();
        activity.status = r.getStatus();
        activity.refreshInfoViews();
    }

    @Override
    public void onFailure(Object o) {
        CompanyInfoResponse r = (CompanyInfoResponse) o;
        activity.showToast(r.getMessage());
        activity.finish();
    }
}
