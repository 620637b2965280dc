/*
 * Abstract base that fills the order source, user, merchant and terminal fields from ConfigManager
 * and SessionData; amount stays null for the subclass or caller to set.
 */
package com.chinaums.mpos.net.base;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.SessionData;

/**
 * 订单请求
 */
public abstract class OrderRequest extends BaseRequest {
	public String orderSource;
	public String customerId;
	public String billsMID;
	public String billsTID;
	public String amount;
	
	public OrderRequest(){
		orderSource = ConfigManager.getOsType();
		customerId = SessionData.getUserSysId();
		billsMID = SessionData.getMerchantInfo().merchantId;
		billsTID = SessionData.getMerchantInfo().termId;
	}
}
