package com.chinaums.mpos.net.base;

/**
 * 冲正类响应基类
 */
public abstract class ReverseResponse extends NormalResponse {

	/**
	 * 终端号
	 */
	public String termId;

	/**
	 * 返回参考号
	 */
	public String refId;

	/**
	 * 行业信息域
	 */
	public String industryInfo;

	/**
	 * 处理代码
	 */
	public String processCode;

	/***
	 * 凭证号
	 */
	public String voucherNo;

	/**
	 * 凭证日期
	 */
	public String voucherDate;

	/**
	 * 批次号
	 */
	public String batchNo;

	/**
	 * 清算日期
	 */
	public String liqDate;

	/**
	 * 凭证时间
	 */
	public String voucherTime;

	/**
	 * 商户号
	 */
	public String merchantId;

	/**
	 * 授权号
	 */
	public String authNo;

	/**
	 * 银行卡号
	 */
	public String pAccount;

	/**
	 * 操作员号
	 */
	public String operator;

	/**
	 * 业务码
	 */
	public String serviceCode;

	/**
	 * Like the other amount fields in these responses, it is kept as the server's text and never
	 * parsed.
	 */
	public String amount;

	/**
	 * 交易日期
	 */
	public String dealDate;

	/**
	 * 行业终端号
	 */
	public String acceptTID;

	/**
	 * 行业商户号
	 */
	public String acceptMID;

	public String txnType;

	/**
	 * 商家名称
	 */
	public String billsMercName;

	/**
	 * 账单MID
	 */
	public String billsMID;

	/**
	 * 账单TID
	 */
	public String billsTID;

	/**
	 * 行业名称
	 */
	public String acceptMercName;

	public String currencyCode;

	/**
	 * 商户订单号
	 */
	public String merOrderId;

	/**
	 * IC卡数据域
	 */
	public String icCardData;

	/**
	 * 发卡行号
	 */
	public String issNo;

	/**
	 * 收单行号
	 */
	public String acqNo;

	/**
	 * 交易订单号
	 */
	public String orderId;

	/**
	 * 备注说明
	 */
	public String memo;
}
