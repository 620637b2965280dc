/*
 * Defines the request and response for a bill-print call. Request presets the message type, the
 * session merchant and terminal ids, the user id and noDetailInfo "1", and leaves orderId for the
 * caller. Response adds only orderState, orderAmt and serverTime to what OrderResponse carries.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.OrderResponse;

public class ThirdPartyPrintBillAction {
	public static class Request extends BaseRequest {
		public String msgType;
		public String customerId;
		public String orderId;
		public String billsMID;
		public String billsTID;
		public String noDetailInfo;
		
		public Request() {
			msgType = "51000541";
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			customerId = SessionData.getUserSysId();
			noDetailInfo = "1";
		}

		@Override
		public String getFunctionCode() {
			return "81010002";
		}
	}

	public static class Response extends OrderResponse {
		
		 public String orderState;
		 public String orderAmt;

		 public String serverTime;

	}
}
