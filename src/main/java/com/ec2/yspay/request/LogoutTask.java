/*
 * Sends the logout request and reports the parsed PassThroughResponse to the listener. The request
 * is built once when the task is created, so runRequest only executes it and returns whether the
 * response reports success. onRequestFinished then calls onSuccess or onFailure with that same
 * response.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

public class LogoutTask extends BaseTask {

	private PassThroughResponse response;
	private final ApiClient.Call call = httpClient.setRequest(buildLogoutRequest());
	
	public LogoutTask(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected Boolean runRequest(String... params) {
		response = new PassThroughResponse();
		Param httpResp = call.execute();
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
	
	private Request buildLogoutRequest() {
		return new Request("/app/companys/logout");
	}

}
