package com.chinaums.umsicc.api.emvl2;

public interface PbocTradeManager {
	void eCashBalance();
	void ecashTrade(String amount);
	void finishTrade(boolean approved, String authenticationData);
	void getEmvData(String emvTag);
	void promptPullOutCard();
	void startTrade(boolean promptReinsertCard, int transAmount, byte transAttributeOfPos, boolean requireIccDpo, String conductor, int amountFees);
}
