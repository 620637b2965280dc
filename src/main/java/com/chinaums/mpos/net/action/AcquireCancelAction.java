/*
 * Defines the request and response for a cancel transaction, whose request mostly carries card,
 * PIN and order data set by the caller. The constructor fills in only the merchant, terminal and
 * customer identifiers from SessionData, plus fixed currency and message-type codes. The response
 * adds nothing to PayResponse.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.PayResponse;

public class AcquireCancelAction {
	public static class Request extends BaseRequest {

		public String amount;
		public String authData;
		public String authNo;
		public String authRandomNum;
		public String billsMID;
		public String billsTID;
		public String boxId;
		public String currencyCode;
		public String cvn2;
		public String dealerCode;
		public String expiDate;
		public String icCardData;
		public String icCardDataKsn;
		public String icCardSn;
		public String merOrderId;
		public String msgAuthCode;
		public String msgType;
		public String orderId;
		public String operator;
		public String orderSource;
		public String pAccount;
		public String personIdData;
		public String personIdDataKsn;
		public String pinKsn;
		public String refId;
		public String remark;
		public String saleType;
		public String track2;
		public String track2DataKsn;
		public String trackKsn;
		public String userName;
		public String voucherId;
		public String voucherNo;
		public String voucherType;
		public String customerId;

		/**
		 * Reads SessionData once, at construction, so the session's merchant info and user id must
		 * already be set. Later session changes do not reach an existing request.
		 */
		public Request() {
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			currencyCode = "156";
			msgType = "29902500";
			customerId = SessionData.getUserSysId();
		}

		/**
		 * The same function code is returned by the balance inquiry and IC card pay requests,
		 * which differ from this one in the msgType and other fields they set.
		 */
		@Override
		public String getFunctionCode() {
			return "81010001";
		}

	}

	public static class Response extends PayResponse {
	}
}
