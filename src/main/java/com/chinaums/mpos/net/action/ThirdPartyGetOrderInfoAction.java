/*
 * Defines the request and response for an order lookup. Request's constructor takes the merchant
 * id, terminal id and user system id from SessionData and fixes the message type, noDetailInfo and
 * function code. orderId and merOrderId stay null until the caller sets them.
 * BaseRequest.toJsonString then serializes it. Response is filled by Gson from the reply JSON
 * through BaseResponse.fromJsonString, and it inherits orderId, orderTime, memo and the error
 * fields from OrderResponse and NormalResponse.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.TransactionDetailResultInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.OrderResponse;

import java.util.List;

public class ThirdPartyGetOrderInfoAction {
	public static class Request extends BaseRequest {
		public String msgType;
		public String customerId;
		public String billsMID;
		public String billsTID;
		public String orderId;
		
		public String merOrderId;
		public String noDetailInfo;
		
		/**
		 * BaseRequest's constructor has already filled the device and location fields before this
		 * body runs. getMerchantInfo() is dereferenced twice, so merchant info must be in the
		 * session when a Request is built.
		 */
		public Request() {
			billsMID = SessionData.getMerchantInfo().merchantId;
			billsTID = SessionData.getMerchantInfo().termId;
			noDetailInfo = "1";
			msgType = "11000025";
			customerId = SessionData.getUserSysId();
		}

		@Override
		public String getFunctionCode() {
			return "81010002";
		}
	}

	/**
	 * Each field is matched by name to a key in the reply JSON, and any key missing from the reply
	 * leaves its field null.
	 */
	public static class Response extends OrderResponse {
		/** 交易状态  */
		public String orderState;
		/** 金额  */
		 public String amount;
		/** 平台交易时间  */
		 public String platTime;
		 public String orderAmt;
		 public String orderErrInfo;
		/** 业务类开通商户名称  */
		 public String merchantName;
		 public String merchantId;
		 public String serverTime;
		 public String payState;
		 public String signState;
		/** 授权码  */
		 public String authNo;
		 public String txnType;
		/** 业务码  */
		 public String serviceCode;
		 public String termId;
		 public String refId;
		/** 银行卡号  */
		 public String bankCardId;
		/** 平台批次号  */
		 public String batchNo;
		 public String liqDate;
		 public String saleType;
		 public String acqNo;
		 public String issNo;
		 public String operator;
		 public String voucherDate;
		 public String processCode;
		 public String voucherTime;
		 public String posSeqId;
		 public String billsTID;
		 public String billsMercName;
		 public String billsMID;
		 public String merOrderId;
		public List<TransactionDetailResultInfo> resultSet;
		
		/**
		 * Prints the fields in its own order rather than in declaration order. Inherited fields
		 * such as orderId and memo are not printed, and a field added above shows up in logs only
		 * if it is also added here.
		 */
		@Override
		public String toString() {
			return "Response [orderState=" + orderState + ", serverTime="
					+ serverTime + ", orderAmt=" + orderAmt + ", operator="
					+ operator + ", authNo=" + authNo + ", acqNo=" + acqNo
					+ ", issNo=" + issNo + ", processCode=" + processCode
					+ ", posSeqId=" + posSeqId + ", voucherDate=" + voucherDate
					+ ", voucherTime=" + voucherTime + ", liqDate=" + liqDate
					+ ", serviceCode=" + serviceCode + ", batchNo=" + batchNo
					+ ", billsMercName=" + billsMercName + ", txnType="
					+ txnType + ", payState=" + payState + ", saleType="
					+ saleType + ", merchantId=" + merchantId + ", termId="
					+ termId + ", refId=" + refId + ", amount=" + amount
					+ ", bankCardId=" + bankCardId + ", merOrderId="
					+ merOrderId + ", signState=" + signState + ", billsMID="
					+ billsMID + ", billsTID=" + billsTID + ", platTime="
					+ platTime + ", merchantName=" + merchantName
					+ ", resultSet=" + resultSet + ", orderErrInfo="
					+ orderErrInfo + "]";
		}
		
	}
}
