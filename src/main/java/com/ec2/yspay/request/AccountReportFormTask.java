/*
 * Requests an account report form by sending only the account to /app/pos/accountReportForm. The
 * reply is parsed into a DetailResponse kept in a field, and executeInBackground returns its
 * success flag. onRequestFinished reads that field, so the listener receives the response object
 * on both success and failure.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.DetailResponse;

public class AccountReportFormTask extends BaseTask {

	private String account;

	private DetailResponse result;

	public AccountReportFormTask(Context context, String account) {
		super(context);
		this.context = context;
		this.account = account;
	}

	@Override
	protected Boolean executeInBackground(String... params) {

		Boolean ret = false;
		result = new DetailResponse();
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

		Request request = new Request("/app/pos/accountReportForm");
		request.addParam("account", account);
		return request;
	}

}
