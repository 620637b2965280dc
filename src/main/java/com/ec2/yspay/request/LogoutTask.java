package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.network.http.ApiRequest;
import com.ec2.yspay.network.http.ApiResponse;
import com.ec2.yspay.network.response.LogoutResponse;

public class LogoutTask extends BaseTask {

	private LogoutResponse response;
	
	public LogoutTask(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected Boolean runRequest(String... params) {
		response = new LogoutResponse();
		ApiResponse httpResp = httpClient.setRequest(buildLogoutRequest()).execute();
		response.parse(httpResp);
		return response.isSuccess();
	}
	
	@Override
	protected void onRequestFinished(Boolean result) {
		super.onRequestFinished(result);
		if (listener != null) {
			if (result) {
				listener.onSuccess(response);
			} else {
				listener.onFailure(response);
			}
		}
	}
	
	private ApiRequest buildLogoutRequest() {
		return new ApiRequest("/app/companys/logout");
	}

}
