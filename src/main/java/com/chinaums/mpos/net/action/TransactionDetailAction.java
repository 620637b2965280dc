/*
 * Request and response for a transaction-detail query by orderId. Request needs only the user id
 * and OS type and never calls SessionData.getMerchantInfo(). Response extends NormalResponse
 * directly, so it declares its own orderId and orderTime instead of inheriting them from
 * OrderResponse.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.TransactionDetailResultInfo;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.NormalResponse;

import java.util.List;

/**
 * 交易详情
 */
public class TransactionDetailAction {

	/**
	 * 交易详情请求
	 */
	public static class TransactionDetailRequest extends BaseRequest {
		public String msgType;
		public String customerId;
		public String orderSource;
		public String orderId;

		public TransactionDetailRequest() {
			// Uses the same message type and function code as the third-party order lookup; the
			// two requests differ only in the extra fields they send.
			msgType = "11000025";
			orderSource = ConfigManager.getOsType();
			customerId = SessionData.getUserSysId();
		}

		@Override
		public String getFunctionCode() {
			return "81010002";
		}
	}

	/**
	 * 交易详情响应
	 */
	public static class TransactionDetailResponse extends NormalResponse {
		/** 交易状态 */
		public String orderState;
		/** 金额 */
		public String orderAmt;
		/** 订单生成时间 */
		public String orderTime;
		/** 实际交易状态 */
		public String payState;
		/** 开户行 */
		public String bankName;
		/** 实际交易时间 */
		public String payTime;
		public String saleType;
		/** 银行卡号 */
		public String bankCardId;
		/** 交易订单号 */
		public String orderId;
		public String boxId;
		public List<TransactionDetailResultInfo> resultSet;
	}
}
