/*
 * IC card payment request and response. The response adds nothing to PayResponse, and the request
 * carries the chip data, PIN KSNs and order id supplied by the caller.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.PayResponse;

public class ICCardPayAction{
	public static class Response extends PayResponse {
	}
	
	public static class Request extends BaseRequest {
		public String authData;
		public String authRandomNum;
		public String billsMID;
		public String billsTID;
		public String boxId;
		public String currencyCode;
		public String dealerCode;
		public String icCardData;
		public String icCardSn;
		public String mobileId;
		public String msgType;
		public String orderId;
		public String personIdDataKsn;
		public String pinKsn;
		public String processCardCode;
		public String secControlInfo;
		public String track2DataKsn;
		public String trackKsn;
		public String saleType;
		public String customerId;

		/**
		 * Unlike the cancel and balance requests, this constructor does not set billsMID, billsTID
		 * or msgType, so they stay null unless the caller assigns them. Currency code,
		 * secControlInfo and saleType "10" are fixed, and the mobile number and customer id come
		 * from SessionData.
		 */
		public Request(){
			currencyCode = "156";
			mobileId = SessionData.getUserInfo().mobile;
			secControlInfo = "1600000000000000";
			saleType = "10";
			customerId = SessionData.getUserSysId();
		}
		
		@Override
		public String getFunctionCode() {
			return "81010001";
		}
	}
}
