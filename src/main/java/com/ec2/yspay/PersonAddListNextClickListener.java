/*
 * Moves from the staff list to PersonalAddActivity, forwarding the current shopCode and shopName
 * extras, then closes the list.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.view.View;

class PersonAddListNextClickListener implements View.OnClickListener {
    final PersonAddListActivity activity;

    PersonAddListNextClickListener(PersonAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(activity.context, PersonalAddActivity.class);
        intent2.putExtra("shopCode", activity.shopCode);
        intent2.putExtra("shopName", activity.shopName);
        activity.startActivity(intent2);
        // Finishing here keeps the list off the back stack; PersonSaveCallback starts a fresh one
        // after a save.
        activity.finish();
    }
}
