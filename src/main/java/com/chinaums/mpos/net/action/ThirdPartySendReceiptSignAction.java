/*
 * Request for sending a signed receipt. It takes the session ids, fixes the message type and sets
 * needSendSms to "0". The caller fills orderId, salesSlip, signData, phoneNumber and remarks, and
 * remarks is written out as salesSlipDetails.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.OrderResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThirdPartySendReceiptSignAction {
	public static class Request extends BaseRequest {
		public String msgType;
		public String customerId;
		public String orderId;
		public String billsMID;
		public String billsTID;
		public String salesSlip;
		public String signData;
		public String phoneNumber;
		public String needSendSms;
		@SerializedName("salesSlipDetails")
		public List<SignRemarkInfo> remarks;

		public Request() {
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			customerId = SessionData.getUserSysId();
			msgType = "41000505";
			needSendSms = "0";
		}

		@Override
		public String getFunctionCode() {
			return "81010005";
		}
	}

	/**
	 * Declares no fields of its own, so only the inherited order and error fields are read from
	 * the reply.
	 */
	public static class Response extends OrderResponse {
	}
}
