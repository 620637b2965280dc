package com.ec2.yspay.pay.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.activity.management.DeviceManagerActivity;
import com.chinaums.mpos.callback.MposCallback;
import com.chinaums.mpos.model.MerchantInfo;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.OrderResponse2;

import java.math.BigDecimal;

/**
 * 银行卡收款：经银商mPOS下单、刷卡支付，结果回调ResponseCallback
 */
public class PayHelper {

	private Context context;

	/**
	 * 以登录商户作为银商的商户、终端
	 */
	public PayHelper(Context context) {
		this.context = context;
		MerchantInfo merchant = new MerchantInfo();
		merchant.merchantId = MyApplication.userInfo.merchantId;
		merchant.termId = AppUtils.getTerminalId(context);
		SessionData.setMerchantInfo(merchant);
	}

	/**
	 * 绑定(激活)易POS
	 */
	public void bindDevice() {
		context.startActivity(new Intent(context, DeviceManagerActivity.class));
	}

	/**
	 * @param amount 金额(元)
	 * @param orderId 本系统订单号，作为银商的商户订单号
	 */
	public void pay(String amount, final String orderId, final ResponseCallback callback) {
		UmsMposManager.getInstance().setMposCallback(new MposCallback() {
			public void umsTransactionResult(Bundle result) {
				OrderResponse2 response = new OrderResponse2();
				response.setMessage(result.getString("resultInfo"));
				if ("success".equals(result.getString("payStatus")) || "success".equals(result.getString("resultStatus"))) {
					response.setSuccess(true);
					callback.onSuccess(response);
				} else {
					callback.onFailure(response);
				}
			}
		});
		Intent intent = new Intent(context, ThirdPartyWrapActivity.class);
		intent.putExtra("orderType", "ORDER_PAY");
		intent.putExtra("amount", new BigDecimal(amount).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
		intent.putExtra("merOrderId", orderId);
		intent.putExtra("operator", MyApplication.userInfo.operatorId);
		context.startActivity(intent);
	}
}
