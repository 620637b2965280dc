/*
 * Fetches one shop's details and reports the result two ways: the parsed ShopInfoResponse goes to
 * the BaseTask listener, and a ShopItem built from the raw JSON body goes to an optional Handler.
 * Call setShopCode before the task runs, because runRequest builds the request and reads shopCode
 * at that point. Both callbacks run after BaseTask's own onRequestFinished.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.entity.ShopAccount;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.ShopInfoResponse;

import java.util.List;

import org.json.JSONObject;

public class ShopDetailTask extends BaseTask {

	private String shopCode;
	
	private ShopInfoResponse response;
	private Handler handler;

	/**
	 * Callback for callers that want a ShopItem rather than the raw response; one of its methods
	 * is called per run, after the listener.
	 */
	public interface Handler {
		void onSuccess(ShopItem shopDetail);

		void onFailure(String code, String message);
	}
	
	public ShopDetailTask(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected Boolean runRequest(String... params) {
		response = new ShopInfoResponse();
		Param httpResp = httpClient.setRequest(buildShopDetailRequest()).execute();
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
		if (handler != null) {
			if (result) {
				try {
					// A body that fails JSON parsing or ShopItem construction turns into onFailure
					// with the result code and a parse-failure message, so a successful request
					// can still reach the failure callback.
					handler.onSuccess(new ShopItem(new JSONObject(response.getRawBody())));
				} catch (Exception e) {
					handler.onFailure(response.getResultCode(), "解析失败");
				}
			} else {
				handler.onFailure(response.getResultCode(), response.getMessage());
			}
		}
	}
	
	private Request buildShopDetailRequest(){
		Request request = new Request("/app/shop/queryShopDetail");
		request.addParam("shopCode", shopCode);
		return request;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	/**
	 * Reads from the last run's response; before runRequest the field is null and this throws
	 * NullPointerException.
	 */
	public List<ShopAccount> getAccounts() {
		return response.getAccounts();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
}
