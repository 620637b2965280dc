/*
 * Abstract base that fills the user id and the session merchant and terminal ids at construction;
 * subclasses add their own query fields.
 */
package com.chinaums.mpos.net.base;

import com.chinaums.mpos.SessionData;

/**
 * 查询请求
 */
public abstract class QueryRequest extends BaseRequest {
	public String customerId;
	public String billsMID;
	public String billsTID;
	
	public QueryRequest(){
		customerId = SessionData.getUserSysId();
		billsMID = SessionData.getMerchantInfo().merchantId;
		billsTID = SessionData.getMerchantInfo().termId;
	}
}
