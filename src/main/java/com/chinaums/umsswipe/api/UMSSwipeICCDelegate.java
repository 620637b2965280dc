package com.chinaums.umsswipe.api;

import java.util.ArrayList;
import java.util.Hashtable;

public interface UMSSwipeICCDelegate extends UMSSwipeBasicDelegate {

	public void onDeviceConnected();

	public void onDeviceDisconnected();

	public void onPowerDown();

	public void onRequestOnlineProcess(Hashtable<String, String> tags);

	public void onReturnPAN(String pan);

	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult result, Hashtable<String, String> data);

	public void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int atrLength);

	public void onReturnPowerOffIccResult(boolean success);

	public void onReturnApduResult(boolean success, String apdu, int length);

	public void onReturnUpdateAIDResult(boolean success);

	public void onReturnUpdateRIDResult(boolean success);

	public void onReturnGetOfflineTransactionsResult(int count, ArrayList<Hashtable<String, String>> summary);

	public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> data);

	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult result);

	public void onReturnOfflineInquiry(Hashtable<String, Object> data);

	public void onStartPboc();

	public void onRequestSelectApplication(ArrayList<String> applications);

	public void onReturnUpgradeFirmwareProgress(UMSSwipeBasic.UpgradeFirmwareInfo info, String sequence);

	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status);
}
