/*
 * Fetches the logged-in customer's merchant profile. The request needs only the session's user id
 * and a message type, and the response carries merchant identity, audit state, device and
 * sub-merchant lists and limit amounts.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.AvsMerchantInfo;
import com.chinaums.mpos.model.DeviceInfo;
import com.chinaums.mpos.model.LimitAmountInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.NormalResponse;

import java.util.List;

public class GetMerchantInfoAction {
	/**
	 * deviceCount is a string reported by the server, kept separate from deviceList and not
	 * computed from that list's size.
	 */
	public static class Response extends NormalResponse {
		public String customerId;
		public String protocolId;
		public String merchantName;
		public String merchantId;
		public String termId;
		public String merchantType;
		public String merchantLevel;
		public String merchantState;
		public String merAuditStatus;
		public String merAuditResult;
		public String subInst;
		public String deviceCount;
		public List<DeviceInfo> deviceList;
		public List<AvsMerchantInfo> avsMerchantList;
		public LimitAmountInfo limitAmountList;
		public String memo;
	}

	public static class Request extends BaseRequest {
		public String customerId;
		public String msgType;

		/**
		 * Unlike most requests here, it reads only the user id from SessionData, so it can be
		 * built before any merchant info is stored.
		 */
		public Request() {
			customerId = SessionData.getUserSysId();
			msgType = "71000510";
		}

		@Override
		public String getFunctionCode() {
			return "81010004";
		}
	}
}
