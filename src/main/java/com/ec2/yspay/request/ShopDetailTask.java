package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.network.http.ApiRequest;
import com.ec2.yspay.network.http.ApiResponse;
import com.ec2.yspay.network.response.ShopDetailResponse;

public class ShopDetailTask extends BaseTask {

	private String shopCode;
	
	private ShopDetailResponse response;
	
	public ShopDetailTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected Boolean runRequest(String... params) {
		response = new ShopDetailResponse();
		ApiResponse httpResp = httpClient.setRequest(buildShopDetailRequest()).execute();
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
	
	private ApiRequest buildShopDetailRequest(){
		ApiRequest request = new ApiRequest("/app/shop/queryShopDetail");
		request.addParam("shopCode", shopCode);
		return request;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}
	
}
