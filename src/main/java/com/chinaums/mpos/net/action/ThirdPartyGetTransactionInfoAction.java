/*
 * Defines the request and response for a transaction-info lookup. Request takes the OS type from
 * ConfigManager and the user, merchant and terminal ids from SessionData, and leaves orderId and
 * salesSlipType for the caller. Response maps the reply JSON field by field, and SerializedName
 * binds the salesSlipDetails array to remarks.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.OrderResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThirdPartyGetTransactionInfoAction {

	public static class Request extends BaseRequest {
		public String msgType;
		public String customerId;
		public String orderSource;
		public String orderId;
		public String billsMID;
		public String billsTID;
		public String salesSlipType;

		/**
		 * Unlike the order lookup, this request sends orderSource and has no noDetailInfo or
		 * merOrderId. Session merchant info must be non-null here.
		 */
		public Request() {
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

	public static class Response extends OrderResponse {
		
		 public String processCode;
		 public String merchantId;
		 public String termId;
		 public String voucherNo;
		 public String authNo;
		 public String liqDate;
		 public String batchNo;
		 public String operType;
		 public String icCardData;
		 public String currencyCode;
		 public String icCardDataKsn;
		 public String voucherDate;
		 public String voucherTime;
		 public String dealDate;
		 public String serviceCode;
		 public String pAccount;
		 public String amount;
		 public String signState;
		 public String salesSlip;
		/**
		 * Parsing follows the JSON key named in the annotation, so renaming the Java field leaves
		 * parsing unchanged but editing the annotation does not.
		 */
		@SerializedName("salesSlipDetails")
		 public List<SignRemarkInfo> remarks;
		 public String refId;
		 public String txnType;
		 public String billsMercName;
		 public String billsMID;
		 public String billsTID;
		 public String acqNo;
		 public String issNo;
		 public String saleType;
		 public String industryInfo;
		
	}
}
