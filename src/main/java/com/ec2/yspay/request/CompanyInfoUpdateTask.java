package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ModifyResponse;

/**
 * 修改企业资料
 */
public class CompanyInfoUpdateTask extends BaseTask {

	private String companyName;
	private String companyNum;
	private String companyAddr;
	private String city;
	private String userName;
	private String phoneNum;
	private ModifyResponse result;

	public CompanyInfoUpdateTask(Context context) {
		super(context);
	}

	@Override
	protected Boolean executeInBackground(String... params) {
		result = new ModifyResponse();
		Param dataObj = client.execute(buildRequest()).getData();
		result.parse(dataObj);
		return result.isSuccess();
	}

	@Override
	protected void onRequestFinished(Boolean result) {
		super.onRequestFinished(result);
		if (listener != null) {
			if (result)
				listener.onSuccess(this.result);
			else
				listener.onFailure(this.result);
		}
	}

	private Request buildRequest() {
		Request request = new Request("/app/company/updateCompany");
		request.addParam("companyName", StringEncoder.encode(companyName));
		request.addParam("companyNum", companyNum);
		request.addParam("companyAddr", StringEncoder.encode(companyAddr));
		request.addParam("city", StringEncoder.encode(city));
		request.addParam("userName", StringEncoder.encode(userName));
		request.addParam("phoneNum", phoneNum);
		return request;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyNum(String companyNum) {
		this.companyNum = companyNum;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
