/*
 * Queries one order's amount, state and the server time. The request is prefilled with session ids
 * and asks for no detail through noDetailInfo "1".
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.OrderResponse;

public class GetOrderInfoAction {
	public static class Response extends OrderResponse {
		public String orderAmt;
		public String orderState;
		public String serverTime;
	}
	
	public static class Request extends BaseRequest {

		public String billsMID;
		public String billsTID;
		public String merOrderId;
		public String noDetailInfo;
		public String orderId;
		public String msgType;
		public String customerId;

		/**
		 * Either orderId or merOrderId is left for the caller to set. Merchant and terminal ids
		 * are captured from SessionData when the request is built.
		 */
		public Request() {
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			noDetailInfo = "1";
			msgType = "11000025";
			customerId = SessionData.getUserSysId();
		}

		@Override
		public String getFunctionCode() {
			return "81010002";
		}

	}
}
