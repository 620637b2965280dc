/*
 * Creates the order that a balance inquiry is made against. The request is prefilled from the
 * session and configuration with a zero amount, and the response returns the new order's id, time
 * and memo.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.NormalResponse;

public class BalanceInquiryOrderAction {
	public static class BalanceInquiryOrderRequest extends BaseRequest {
		public String amount;
		public String billsMID;
		public String billsTID;
		public String customerId;
		public String msgType;
		public String orderSource;

		/**
		 * The amount is the string "0", since a balance inquiry moves no money. orderSource comes
		 * from ConfigManager.getOsType(), and the ids are captured from SessionData when the
		 * object is built.
		 */
		public BalanceInquiryOrderRequest() {
			customerId = SessionData.getUserSysId();
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			orderSource = ConfigManager.getOsType();
			msgType = "61000507";
			amount = "0";
		}

		@Override
		public String getFunctionCode() {
			return "81010003";
		}
	}

	public static class BalanceInquiryOrderResponse extends NormalResponse {
		public String orderId;
		public String orderTime;

		public BalanceInquiryOrderResponse() {
		}

		/**
		 * Includes memo, even though that field is declared below this method.
		 */
		@Override
		public String toString() {
			return (new StringBuilder()).append(
					"BalanceInquiryOrderResponse [orderId=").append(orderId)
					.append(", orderTime=").append(orderTime).append(", memo=")
					.append(memo).append("]").toString();
		}

		public String memo;
	}
}
