/*
 * Parsed reply of a payment call. Gson fills each public field by its JSON name and puts
 * salesSlipDetails into remarks, while the error state comes from NormalResponse. toString uses
 * Commons Lang reflection, so every field, inherited respCode and errCode included, appears
 * without manual upkeep.
 */
package com.chinaums.mpos.net.base;

import com.chinaums.mpos.model.SignRemarkInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 支付响应
 */
public class PayResponse extends NormalResponse {
	/**
	 * 手机POS平台交易订单号,联机交易单号
	 */
	public String orderId;
	/**
	 * 日期
	 */
	public String dealDate;

	/**
	 * 凭证号
	 */
	public String voucherNo;

	/**
	 * 终端号
	 */
	public String termId;

	/**
	 * 卡号
	 */
	public String fullPAccount;

	/**
	 * 业务码
	 */
	public String serviceCode;

	public String transType;

	public String pAccount;

	public String amount;

	/**
	 * 授权码
	 */
	public String authNo;

	/**
	 * 交易日期
	 */
	public String transDate;

	/**
	 * 凭证日期
	 */
	public String voucherDate;

	/**
	 * 处理代码
	 */
	public String processCode;

	/**
	 * 凭证时间
	 */
	public String voucherTime;

	/**
	 * 返回参考号
	 */
	public String refId;

	/**
	 * 商户号
	 */
	public String merchantId;

	/**
	 * 发卡行号
	 */
	public String issNo;

	/**
	 * 终端交易时间
	 */
	public String transTime;

	public String acqNo;

	/**
	 * 操作员号
	 */
	public String operator;

	public String expireDate;
	public String cutPaymentSn;
	
	public String billsMID;
	public String billsTID;
	public String processCardTime;
	public String processCardDate;
	public String txnType;
	public String billsMercName;
	public String acceptMID;
	public String acceptTID;
	public String acceptMercName;
	public String platformTransId;
	public String salesSlip;
	/**
	 * The salesSlipDetails array maps to remarks here, as it does in the transaction-info and
	 * receipt-sign classes.
	 */
	@SerializedName("salesSlipDetails")
	public List<SignRemarkInfo> remarks;
	public String industryInfo;
	public String merOrderId;
	public String liqDate;
	public String batchNo;
	public String liquidationDate;
	public String operType;
	public String icCardData;
	public String currencyCode;
	public String icCardDataKsn;
	public String phoneNumber;
	public String orgId;
	public String cardType;
	public String issBankName;
	public String memo;
	
	/**
	 * reflectionToString skips transient fields, so _rawJson is not printed, but it does print
	 * fullPAccount, pAccount and every other public field.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
