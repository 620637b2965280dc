package com.ec2.yspay.activity;

import android.view.View;
import android.widget.EditText;

class NameConfirmListener implements View.OnClickListener {

    final PersonalUpdateActivity activity;
    private final EditText editText;

    NameConfirmListener(PersonalUpdateActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String name = editText.getText().toString().trim();
        if (name.isEmpty()) {
            activity.showToast("请输入员工姓名");
            return;
        }
        activity.nameView.setText(name);
        activity.popupWindow.dismiss();
    }
}
