/*
 * Maps the checked staff-type radio button to PersonalAddActivity.staffTypeIndex by reading the
 * button's label text.
 */
package com.ec2.yspay;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class PersonTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PersonalAddActivity activity;

    PersonTypeCheckListener(PersonalAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the checked id back from the group and looks the button up in the activity to get
        // its label.
        int radioButtonId = group.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) activity.findViewById(radioButtonId);
        String typestr = rb.getText().toString();
        // Only the exact label "员工" gives 0; any other label gives 1.
        if ("员工".equals(typestr)) {
            activity.staffTypeIndex = 0;
        } else {
            activity.staffTypeIndex = 1;
        }
    }
}
