package com.chinaums.umsicc.api.listener;

public interface PbocTradeListener extends BaseListener {
	void onStartTradeSuccess(String cardType, String cardNo, int paySerialNo, int authRespCode, String authCode, String PBOC);
	void OnECashBalanceQuerySucc(String info);
	void onFinishTradeSuccess(int paySerialNo, int ds_Result, String authRespCode);
	void onGetEmvData(String emvData);
	void onPromptPullOutCardSuccess();
	void onEcashTrade(int paySerialNo, int ds_Result, String authRespCode);
}
