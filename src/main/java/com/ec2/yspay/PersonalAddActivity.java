/*
 * Form for adding a staff member to the shop whose code and name arrive in the intent. The send
 * button validates the inputs, maps the chosen duty index to a staff type and sends AddStaffTask.
 * On success it adds a local record to StaffManager, opens the staff list for the same shop and
 * finishes, so back does not return to the form.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.StaffManager;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.request.AddStaffTask;

public class PersonalAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView shopNameView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private RadioGroup dutyGroup;
    private RadioButton managerRadio;
    private int shopIndex = 0;
    int staffTypeIndex = 0;

    String shopCode;
    String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_add);
        shopCode = getIntent().getStringExtra("shopCode");
        shopName = getIntent().getStringExtra("shopName");
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        findViewById(R.id.btn_addstaff_send).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_num);
        nameEdit = (EditText) findViewById(R.id.et_name);
        dutyGroup = (RadioGroup) findViewById(R.id.rg_duty);
        managerRadio = (RadioButton) findViewById(R.id.rb_duty_manager);
        // The manager option is shown only to users whose role is 1; everyone else sees it hidden.
        if (MyApplication.userInfo.role == 1) {
            managerRadio.setVisibility(View.VISIBLE);
        } else {
            managerRadio.setVisibility(View.GONE);
        }
        shopNameView.setText(shopName);
        dutyGroup.setOnCheckedChangeListener(new PersonTypeCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addstaff_send:
                submit(true);
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: shop, staff type,
     * empty name, empty phone, then phone format.
     */
    private void submit(boolean showProgress) {
        String userName = nameEdit.getText().toString().trim();
        String phoneVal = phoneEdit.getText().toString().trim();

        // validate

        if (shopIndex < 0) {
            showToast("请选择门店");
            return;
        }

        if (staffTypeIndex < 0) {
            showToast("请选择员工类型");
            return;
        }

        if (AppUtils.isEmpty(userName)) {
            showToast("请输入用户姓名");
            return;
        }

        if (AppUtils.isEmpty(phoneVal)) {
            showToast("请输入员工手机号");
            return;
        }

        if (!AppUtils.isPhoneNumber(phoneVal)) {
            showToast("请输入正确的手机号码");
            return;
        }

        // Index 1 maps to type 2, and any other index, including the default 0, maps to type 3.
        int staffType = staffTypeIndex == 1 ? 2 : 3;
        addStaff(userName, shopCode, phoneVal, staffType, showProgress);
    }


    private void addStaff(String userName, String shopCode, String phoneNum, int staffType, boolean showProgress) {
        // The local record is built before the request but added to StaffManager only in the
        // success callback.
        ShopInfo info = new ShopInfo(phoneNum, staffType, "1", userName);
        AddStaffTask addStaffTask = new AddStaffTask(context, userName, shopCode, phoneNum, String.valueOf(staffType), showProgress);
        addStaffTask.setShowProgress(true);
        addStaffTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                showToast("添加员工成功！");
                StaffManager.getInstance(context).add(info);
                // Reopens the list with the same shop and then finishes this form.
                Intent intent = new Intent(context, PersonAddListActivity.class);
                intent.putExtra("shopCode", shopCode);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
                finish();
            }
        });
        addStaffTask.execute();
    }

}
