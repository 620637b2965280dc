/*
 * Back-button handler that closes PersonAddListActivity on click without starting another screen.
 */
package com.ec2.yspay;

import android.view.View;

class PersonAddListBackClickListener implements View.OnClickListener {
    final PersonAddListActivity activity;

    PersonAddListBackClickListener(PersonAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
