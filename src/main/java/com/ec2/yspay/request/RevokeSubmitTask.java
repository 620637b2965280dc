package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ResultResponse;

/**
 * 提交退款（带退款说明）
 */
public class RevokeSubmitTask extends BaseTask {

	private String orderId;
	private String amount;
	private String remark;
	private ResultResponse service;

	public RevokeSubmitTask(Context context, String orderId, String amount, String remark) {
		super(context);
		this.orderId = orderId;
		this.amount = amount;
		this.remark = remark;
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		service = new ResultResponse();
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
		Request reuqest = new Request("/app/trans");
		reuqest.addParam("mer_id", MyApplication.userInfo.merchantId);
		reuqest.addParam("request_type", "6605");
		reuqest.addParam("order_id", orderId);
		reuqest.addParam("refund_amount", amount);
		reuqest.addParam("refund_reason", StringEncoder.encode(remark));
		reuqest.addParam("store_id", MyApplication.userInfo.shopId);
		reuqest.addParam("terminal_id", MyApplication.userInfo.terminalId);
		reuqest.addParam("op_user_id", MyApplication.userInfo.userId);
		return reuqest;
	}
}
