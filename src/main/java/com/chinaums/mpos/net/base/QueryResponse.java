/*
 * Adds the terminal, reference, processing and merchant fields that query replies share. Error
 * checks come from NormalResponse, so a reply without errCode makes hasError throw.
 */
package com.chinaums.mpos.net.base;

/**
 * 查询类响应基类
 */
public abstract class QueryResponse extends NormalResponse {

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

	public String processCardCode;

	/**
	 * 业务码
	 */
	public String serviceCode;

	/**
	 * 商户号
	 */
	public String merchantId;

	public String processCardTime;

	public String processCardDate;
}
