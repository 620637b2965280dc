package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.model.RefundRequest;

/**
 * 提交退款（带退款说明）
 */
public class RevokeSubmitTask extends RefundTask {

	public RevokeSubmitTask(Context context, String orderId, String amount, String remark) {
		super(context, new RefundRequest(orderId, amount, StringEncoder.encode(remark)), MyApplication.userInfo.shopId);
	}
}
