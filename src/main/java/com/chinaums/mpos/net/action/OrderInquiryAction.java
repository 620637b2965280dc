package com.chinaums.mpos.net.action;

import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.net.base.PayResponse;

import java.util.List;

public class OrderInquiryAction {

	/**
	 * 交易信息查询(11000026)，带签购单备注
	 */
	public static class OrderInquiryRequest extends ThirdPartyGetTransactionInfoAction.Request {
		public List<SignRemarkInfo> remarks;
	}

	public static class OrderInquiryResponse extends PayResponse {
		public String hasSignPic;
		public List<String> paperSalesSlipDetails;
	}
}
