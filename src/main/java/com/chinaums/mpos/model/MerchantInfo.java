package com.chinaums.mpos.model;

import java.util.List;

/**
 * 商户信息
 */
public class MerchantInfo {
	/**
	 * Ids and name default to empty strings; every other field stays null until set.
	 */
	public String merchantId = "";// 商户号
	public String termId = "";// 终端号
	public String subInst; // 商户所属机构
	public String merchantName = "";// 商户名称
	public String merchantLevel;// 商户级别，即商户的等级，分成 3 级: A/B/C
	public String merchantState;// 商户审核状态码
	public String protocolId; // 委托协议编号
	public String deviceCount; // 终端数量
	public String merchantType;// T-收单成功，D-收单失败，其他-状态未知
	public String merAuditStatus;// 商户审核状态码 ,0 未审核，1 审核中，2 已驳回， 5 已认证/已保代
	public String merAuditResult;//已驳回后的理由内容 ，审核不通过原因
	public LimitAmountInfo limitAmountList;//限额金额集合  默认：借记卡（设置200万），信用卡（设置100万）
	public List<AvsMerchantInfo> avsMerchantList;//委托收银协议商户集合
	
}
