/*
 * Reversal request for a prior payment, prefilled with session ids, OS type and fixed sale,
 * reverse and message types. The response adds nothing to ReverseResponse.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.ReverseResponse;

public class GeneralReverseAction {
	public static class Response extends ReverseResponse{
	}
	
	public static class Request extends BaseRequest{
		public String orderId;
		public String billsMID;
		public String billsTID;
		public String saleType;
		public String orderSource;
		public String customerId;
		public String reverseType;
		public String msgType;
		
		/**
		 * Only orderId is left unset. The caller supplies it to name the transaction being
		 * reversed, and everything else is captured from SessionData and ConfigManager at
		 * construction.
		 */
		public Request(){
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			saleType = "0";
			orderSource = ConfigManager.getOsType();
			customerId = SessionData.getUserSysId();
			reverseType = "pay";
			msgType = "41000500";
		}
		
		@Override
		public String getFunctionCode() {
			return "81010005";
		}
	}
}
