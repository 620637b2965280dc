/*
 * Handles a staff-save response for PersonalAddActivity. Success adds the saved ShopInfo to the
 * shared StaffManager, reopens PersonAddListActivity for the same shop and closes the add screen.
 * Failure shows the message and keeps the form open.
 */
package com.ec2.yspay;

import android.content.Intent;

import com.ec2.yspay.common.StaffManager;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.response.PassThroughResponse;

class PersonSaveCallback implements ResponseCallback {
    final PersonalAddActivity activity;
    private final ShopInfo shop;

    PersonSaveCallback(PersonalAddActivity activity, ShopInfo shop) {
        this.activity = activity;
        this.shop = shop;
    }

    @Override
    public void onSuccess(Object data) {
        // The entry is stored locally only after the server reports success.
        StaffManager.getInstance(activity.context).add(shop);
        Intent intent = new Intent(activity.context, PersonAddListActivity.class);
        intent.putExtra("shopCode", activity.shopCode);
        intent.putExtra("shopName", activity.shopName);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Object data) {
        PassThroughResponse response = (PassThroughResponse) data;
        activity.showToast(response.getMessage());
    }
}
