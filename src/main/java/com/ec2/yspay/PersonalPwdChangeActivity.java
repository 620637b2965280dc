/*
 * Password change form: the button validates the three fields and then sends the old, new and
 * confirmation passwords to the server; success only shows a toast.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.request.ChangePwdTask;

public class PersonalPwdChangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_pwd_change);
        final EditText pwdOld = (EditText) findViewById(R.id.et_pwd_old);
        final EditText pwdNew = (EditText) findViewById(R.id.et_pwd_new);
        final EditText pwdSec = (EditText) findViewById(R.id.et_pwd_sec);

        Button btnPwd = (Button) findViewById(R.id.btn_sure);
        btnPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so leading and trailing spaces never reach the request.
                String oldValue = pwdOld.getText().toString().trim();
                String newValue = pwdNew.getText().toString().trim();
                String secondValue = pwdSec.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty current, empty new,
                // empty confirmation, confirmation not equal to new, then new equal to current.
                if(AppUtils.isEmpty(oldValue)) {
                    showToast("请输入当前密码");
                    return;
                }
                if(AppUtils.isEmpty(newValue)) {
                    showToast("请输入新密码");
                    return;
                }
                if(AppUtils.isEmpty(secondValue)) {
                    showToast("请再次输入新密码");
                    return;
                }
                if(!secondValue.equals(newValue)) {
                    showToast("两次输入新密码不相同");
                    return;
                }
                if(oldValue.equals(newValue)) {
                    showToast("新旧密码不能相同");
                    return;
                }
                // By this point secondValue always equals newValue, but it is still sent as its
                // own confirm field.
                changePassword(oldValue, newValue, secondValue);
            }
        });
    }


    final void changePassword(String oldValue, String newValue, String secondValue) {
        ChangePwdTask changePwdTask = new ChangePwdTask(context);
        changePwdTask.setNewPwd(newValue);
        changePwdTask.setOldPwd(oldValue);
        changePwdTask.setConfirmPwd(secondValue);
        changePwdTask.setShowProgress(true);
        // On success the screen stays open and the fields keep their text.
        changePwdTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                showToast("修改成功");
            }
        });
        changePwdTask.execute();
    }
}
