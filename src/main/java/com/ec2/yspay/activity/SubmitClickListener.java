/*
 * Validates the service request form and submits it. The name must not be empty and the phone must
 * be exactly 11 characters. The checks run in that order, so only the first error is shown.
 */
package com.ec2.yspay.activity;

import android.view.View;

import com.ec2.yspay.common.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提交
 */
class SubmitClickListener implements View.OnClickListener {

    final SubmitServerActivity activity;

    SubmitClickListener(SubmitServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String strName = activity.nameEdit.getText().toString().trim();
        String strTel = activity.numEdit.getText().toString().trim();
        String strServer = activity.qqEdit.getText().toString().trim();
        String strAmount = activity.emailEdit.getText().toString().trim();

        if (activity.isEmpty(strName)) {
            ToastUtil.showToast(activity.context, "请输入您的姓名");
        } else if (activity.isEmpty(strTel) || strTel.length() != 11) {
            ToastUtil.showToast(activity.context, "请输入正确的手机号");
        } else {

            try {
                //对姓名中文进行UTF-8编码
                SubmitServerActivity.lastSubmitted = URLEncoder.encode(strName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Java always supports UTF-8, so the catch branch does not run in practice.
            activity.submitInfo(SubmitServerActivity.lastSubmitted, strTel, strServer, strAmount);

        }
    }

}
