package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.response.ReportDetailResult;

/**
 * 自定义时间段报表：汇总与明细
 */
public class SummaryTask extends BaseTask {

	private String beginDate;
	private String endDate;
	private String userId;
	private String shopId;
	private String shopCode;
	private String payType;
	private BaseResponse2 result;
	protected String path = "/app/pos/accountReportDetails";

	public SummaryTask(Context context, String beginDate, String endDate) {
		super(context);
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	@Override
	protected Boolean executeInBackground(String... params) {
		result = newResponse();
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
		Request request = new Request(path);
		request.addParam("begin_date", beginDate);
		request.addParam("end_date", endDate);
		request.addParam("userId", userId);
		request.addParam("account", shopId);
		request.addParam("shopCode", shopCode);
		request.addParam("payType", payType);
		return request;
	}

	protected BaseResponse2 newResponse() {
		return new ReportDetailResult();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
