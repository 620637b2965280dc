/*
 * Settles a company info update on the company screen. On success, each pending request value is
 * committed to its shown field. On failure, the pending values are reset to the shown ones. Both
 * paths redraw the views.
 */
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

        activity.companyName = activity.requestCompanyName;
        activity.phoneNum = activity.requestPhoneNum;
        activity.city = activity.requestCity;
        activity.province = activity.requestProvince;
        activity.userName = activity.requestUserName;
        activity.companyAddr = activity.requestCompanyAddr;
        // The merchant name in the app-wide user info is updated as well, so other screens that
        // read it see the new name.
        MyApplication.userInfo.merchantName = activity.companyName;
        activity.refreshInfoViews();
    }

    @Override
    public void onFailure(Object o) {
        ModifyResponse r = (ModifyResponse) o;
        activity.showToast(r.getMessage());

        // Rolling back keeps the next submit from resending values the server rejected.
        activity.requestCompanyName = activity.companyName;
        activity.requestPhoneNum = activity.phoneNum;
        activity.requestCity = activity.city;
        activity.requestProvince = activity.province;
        activity.requestUserName = activity.userName;
        activity.requestCompanyAddr = activity.companyAddr;
        activity.refreshInfoViews();
    }
}
