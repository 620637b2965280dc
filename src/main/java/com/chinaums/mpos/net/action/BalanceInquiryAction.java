/*
 * Defines the balance inquiry exchange. The request carries card track, IC and PIN data filled by
 * the caller, and the response adds a balance string to the usual payment response fields.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.PayResponse;

public class BalanceInquiryAction {

	/**
	 * The balance is kept as the string the server sends and is not parsed into a number here.
	 */
	public static class BalanceInquiryResponse extends PayResponse {
		public String balance;

		public BalanceInquiryResponse() {
		}

	}

	public static class BalanceInquiryRequest extends BaseRequest {

		public String accountNo;
		public String acctAuthCode;
		public String authData;
		public String authRandomNum;
		public String billsMID;
		public String billsTID;
		public String boxId;
		public String carderMobileId;
		public String currencyCode;
		public String cvn2;
		public String dealerCode;
		public String expiDate;
		public String icCardData;
		public String icCardDataKsn;
		public String icCardSn;
		public String msgAuthCode;
		public String mobileId;
		public String msgType;
		public String orderId;
		public String pAccount;
		public String personIdData;
		public String personIdDataKsn;
		public String pinKsn;
		public String saleType;
		public String track2;
		public String track2DataKsn;
		public String track3;
		public String trackKsn;
		public String userName;
		public String voucherId;
		public String voucherType;
		public String customerId;

		/**
		 * Copies the customer id, merchant and terminal ids and the user's mobile number from
		 * SessionData at construction time. SessionData's merchant info and user info must be
		 * present before a request is built. The remaining card and PIN fields start as null until
		 * the caller sets them.
		 */
		public BalanceInquiryRequest() {
			customerId = SessionData.getUserSysId();
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			mobileId = SessionData.getUserInfo().mobile;
			msgType = "21000507";
		}

		/**
		 * Shares its function code with the cancel and IC card pay requests, and is told apart
		 * from them by msgType.
		 */
		@Override
		public String getFunctionCode() {
			return "81010001";
		}
	}
}
