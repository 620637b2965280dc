package com.chinaums.umsswipe.api;

import java.util.Hashtable;

public interface UMSSwipeBasicDelegate {

	public void onDevicePlugged();

	public void onDeviceUnplugged();

	public void onDisplayText(String msg);

	public void onError(UMSSwipeBasic.ErrorCode errorCode, String msg);

	public void onNoDeviceDetected();

	public void onReturnAuthenticateDeviceResult(String authData, String deviceId);

	public void onReturnCheckDeviceResult(boolean authenticated);

	public void onReturnDeviceInfo(Hashtable<String, String> info);

	public void onReturnKsn(Hashtable<String, String> ksn);

	public void onWaitingForCard();

	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult result, Hashtable<String, String> data);

	public void onReturnPINResult(UMSSwipeBasic.PINResult result, String pinKsn, String encPin);
}
