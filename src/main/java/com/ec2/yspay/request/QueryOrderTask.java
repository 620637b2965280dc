/*
 * Looks up one order's details by sending the order ID to /app/pos/queryOrder as order_id. The
 * reply is parsed into an OrderDetailResponse whose success flag decides whether the listener's
 * onSuccess or onFailure receives it. The response field is written in executeInBackground and
 * read in onRequestFinished, so it must be set before the callback runs.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.OrderDetailResponse;

public class QueryOrderTask extends BaseTask {

	private String orderId;
	private OrderDetailResponse result;

	public QueryOrderTask(Context context, String orderId) {
		super(context);

		this.context = context;
		this.orderId = orderId;
	}

	@Override
	protected Boolean executeInBackground(String... params) {

		Boolean ret = false;
		result = new OrderDetailResponse();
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

		Request request = new Request("/app/pos/queryOrder");
		request.addParam("order_id", orderId);
		return request;
	}

}
