package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.request.CompanyInfoUpdateTask;

/**
 * 编辑企业资料
 */
public class CompanyEditActivity extends BaseActivity {
	private EditText nameEdit, addrEdit, phoneEdit, userNameEdit;
	private TextView cityView;
	private String province = "", city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_edit);
		nameEdit = (EditText) findViewById(R.id.et_company_name);
		addrEdit = (EditText) findViewById(R.id.et_company_addr);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		cityView = (TextView) findViewById(R.id.et_company_city);
		cityView.setOnClickListener(new CityPickClickListener(this));
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == RESULT_OK) {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			cityView.setText(province + "/" + city);
		}
	}

	private void submit() {
		String name = nameEdit.getText().toString().trim();
		if (AppUtils.isEmpty(name)) {
			showToast("请输入企业名称");
			return;
		}
		CompanyInfoUpdateTask task = new CompanyInfoUpdateTask(context);
		task.setCompanyName(name);
		task.setCompanyAddr(addrEdit.getText().toString().trim());
		task.setCity(city.isEmpty() ? "" : province + "|" + city);
		task.setPhoneNum(phoneEdit.getText().toString().trim());
		task.setUserName(userNameEdit.getText().toString().trim());
		task.setShowProgress(true);
		task.setOnResultListener(new CompanyEditCallback(this));
		task.execute();
	}
}
