package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 修改员工资料（姓名、门店、职务、状态）
 */
public class AddStaffRequest extends BaseTask {

	private String userName;
	private String shopCode;
	private String account;
	private String duty;
	private String status;
	private PassThroughResponse service;

	public AddStaffRequest(Context context, String userName, String shopCode, String account, String duty) {
		super(context);
		this.userName = userName;
		this.shopCode = shopCode;
		this.account = account;
		this.duty = duty;
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		service = new PassThroughResponse();
		Param param = BaseTask.newCall(buildRequest()).execute();
		service.parse(param);
		return service.isSuccess();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (null != listener) {
			if (result) {
				listener.onSuccess(service);
			} else {
				listener.onFailure(service);
			}
		}
	}

	private Request buildRequest() {
		Request reuqest = new Request("/app/account/updateAccount");
		reuqest.addParam("userName", StringEncoder.encode(userName));
		reuqest.addParam("shopCode", shopCode);
		reuqest.addParam("account", account);
		reuqest.addParam("duty", duty);
		reuqest.addParam("status", status);
		return reuqest;
	}

	public void setStaffStatus(String status) {
		this.status = status;
	}
}
