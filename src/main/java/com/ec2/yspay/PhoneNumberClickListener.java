package com.ec2.yspay;

import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.widget.TextView;

class PhoneNumberClickListener implements View.OnClickListener {

    final BusinessManagementActivity activity;

    PhoneNumberClickListener(BusinessManagementActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText())));
    }
}
