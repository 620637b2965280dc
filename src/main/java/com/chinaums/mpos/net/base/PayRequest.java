/*
 * Request for a payment deduction. The constructor takes the merchant, terminal, user and mobile
 * values from SessionData and fixes the currency code, control info and function code, leaving the
 * card data and order fields for the caller. validate returns true only when msgType, saleType and
 * orderId are all non-empty.
 */
package com.chinaums.mpos.net.base;

import com.chinaums.mpos.SessionData;

import org.apache.commons.lang3.StringUtils;

/**
 * 扣款处理
 */
public class PayRequest extends BaseRequest {

	public String msgType;
	public String saleType;
	public String orderId;
	public String paySerialNum;
	public String icCardData;
	public String icCardDataKsn;
	public String trackKsn;
	public String icCardSn;
	public String isSupportDebitCard;
	public String boxId;
	public String authRandomNum;
	public String personIdDataKsn;
	public String track2DataKsn;
	public String authData;
	public String mobileId;
	public String carderMobileId;
	public String pinKsn;
	public String secControlInfo;
	public String merOrderId;
	public String saleSlipType;
	public String processCardCode;
	public String dealerCode;
	public String customerId;
	public String billsMID;
	public String billsTID;
	public String currencyCode;
	
	public PayRequest(){
		billsMID = SessionData.getMerchantInfo().merchantId;
		billsTID = SessionData.getMerchantInfo().termId;
		currencyCode = "156";
		isSupportDebitCard = "";
		// Both mobileId and carderMobileId take the logged-in user's mobile, so
		// SessionData.getUserInfo() must be non-null.
		mobileId = SessionData.getUserInfo().mobile;
		secControlInfo = "1600000000000000";
		carderMobileId = SessionData.getUserInfo().mobile;
		customerId = SessionData.getUserSysId();
	}
	@Override
	public String getFunctionCode() {
		return "81010001";
	}
	
	@Override
	public String[] getRequestingMsg() {
		return new String[] { "交易处理中" };
	}
	
	@Override
	public boolean validate() {
		// StringUtils.isEmpty counts null and "" as missing but accepts a whitespace-only value
		// such as " ".
		if(!StringUtils.isEmpty(msgType)){
			if(!StringUtils.isEmpty(saleType)){
				if(!StringUtils.isEmpty(orderId)){
					return true;
				}
			}
		}
		return false;
	}
}
