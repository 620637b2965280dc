/*
 * Device binding request and response. The request is prefilled with session ids and the OS type,
 * and the caller sets randNum, authNum and deviceId.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.NormalResponse;

public class BindDeviceAction {
	public static class Request extends BaseRequest {
		public String billsMID;
		public String billsTID;
		public String customerId;
		public String msgType;
		public String orderSource;
		public String randNum;
		public String authNum;
		public String deviceId;
		
		/**
		 * Values from SessionData and ConfigManager are read once, when the request is built.
		 */
		public Request() {
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			customerId = SessionData.getUserSysId();
			msgType = "71000536";
			orderSource = ConfigManager.getOsType();
		}
		
		@Override
		public String getFunctionCode() {
			return "81010004";
		}
		
		/**
		 * Returns a new one-element array on each call, holding the text of the single in-progress
		 * message for this request.
		 */
		@Override
		public String[] getRequestingMsg() {
			String[] msgs = { "易POS激活中"};
			return msgs;
		}
	}
	
	public static class Response extends NormalResponse {
		public String memo;
	}
}
