/*
 * Uploads IC chip data for an order, the reversal, script result and TC data, through an
 * OrderRequest. The response adds nothing to NormalResponse.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.net.base.NormalResponse;
import com.chinaums.mpos.net.base.OrderRequest;

public class ICUploadAction  {
	public static class Response extends NormalResponse {
	}
	
	public static class Request extends OrderRequest  {
		public String boxId;
		public String icCardDataKsn;
		public String orderId;
		public String reversalIcData;
		public String saleType;
		public String scrRstIcData;
		public String msgType;
		public String tcIcData;
		
		/**
		 * saleType is "10", the same value ICCardPayAction sets, and the chip data fields are left
		 * for the caller.
		 */
		public Request() {
			saleType = "10";
			msgType = "49904331";
		}
		
		@Override
		public String getFunctionCode() {
			return "81010005";
		}
	}
}
