/*
 * Takes the province and city picked in the address picker as the pending region and submits the
 * company info straight away.
 */
package com.ec2.yspay;

import com.ec2.yspay.widget.picker.AddressPickerPopup;

class CompanyRegionSelectListener implements AddressPickerPopup.OnAddressSelectedListener {

    final CompanyMainActivity activity;

    CompanyRegionSelectListener(CompanyMainActivity act) {
        activity = act;
    }

    @Override
    public void onAddressSelected(String first, String second) {
        activity.requestProvince = first;
        activity.requestCity = second;
        activity.submitCompanyInfo();
    }
}
