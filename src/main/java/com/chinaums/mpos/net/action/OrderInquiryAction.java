package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.PayResponse;

import java.util.List;

public class OrderInquiryAction {

	public static class OrderInquiryRequest extends BaseRequest {
		public String msgType;
		public String customerId;
		public String orderSource;
		public String orderId;
		public String billsMID;
		public String billsTID;
		public String salesSlipType;
		public List<SignRemarkInfo> remarks;

		public OrderInquiryRequest() {
			msgType = "11000026";
			orderSource = ConfigManager.getOsType();
			customerId = SessionData.getUserSysId();
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
		}

		@Override
		public String getFunctionCode() {
			return "81010002";
		}
	}

	public static class OrderInquiryResponse extends PayResponse {
		public String hasSignPic;
		public List<String> paperSalesSlipDetails;
	}
}
