/*
 * Plain data holder for one merchant entry in a collection-agreement list.
 */
package com.chinaums.mpos.model;

public class AvsMerchantInfo {
	public String protocolId;
	public String merchantId;
	public String termId;
	public String merchantType;// T-收单成功，D-收单失败，其他-状态未知
	public String merchantState;
}
