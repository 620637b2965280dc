package com.chinaums.umsswipe.api;

import java.util.Hashtable;

public interface UMSSwipeICC extends UMSSwipeBasic {

	public void updateRID(Operation operation, String rid);

	public void updateAID(Operation operation, String aid);

	public void sendOnlineProcessResult(Hashtable<String, String> tags);

	public void confirmTransaction();

	public void selectApplication(int index);

	public void cancelSelectApplication();

	public void powerOnIcc(ICCardType type);

	public void powerOffIcc();

	public void sendApdu(String apdu, int length);

	public void getOfflineTransactions(boolean upload);

	public void confirmAllOfflineTransactions();

	public void getOfflineTransactionInfo(String tvr);

	public void confirmOfflineTransaction(String tvr);
}
