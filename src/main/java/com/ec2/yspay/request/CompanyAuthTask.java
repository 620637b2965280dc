/*
 * Sends an account and password to /app/companys and reports the outcome. executeInBackground
 * parses the reply into a PassThroughResponse and returns its success flag, and onRequestFinished
 * passes that same response to the listener's onSuccess or onFailure. The response field is only
 * set by executeInBackground, so it must run before onRequestFinished.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

public class CompanyAuthTask extends BaseTask {

	private String account;
	private String password;
	private PassThroughResponse result;

	public CompanyAuthTask(Context context, String account, String password) {
		super(context);
		this.context = context;
		this.account = account;
		this.password = password;
	}

	@Override
	protected Boolean executeInBackground(String... arg0) {
		Boolean ret = false;
		result = new PassThroughResponse();
		Param dataObj = client.execute(buildRequest()).getData();
		result.parse(dataObj);
		ret = result.isSuccess();
		return ret;
	}

	@Override
	protected void onRequestFinished(Boolean result) {
		super.onRequestFinished(result);
		if (this.listener != null) {
			if (result)
				this.listener.onSuccess(this.result);
			else
				this.listener.onFailure(this.result);
		}

	}

	private Request buildRequest() {

		Request request = new Request("/app/companys");
		request.addParam("account", account);
		request.addParam("password", password);

		return request;
	}

}
