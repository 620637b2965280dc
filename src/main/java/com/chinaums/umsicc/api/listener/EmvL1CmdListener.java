package com.chinaums.umsicc.api.listener;

import com.chinaums.umsicc.api.param.FlowRecord;
import com.chinaums.umsicc.api.param.SettlementInfo;
import com.chinaums.umsicc.api.param.SignInfo;
import com.chinaums.umsicc.api.param.TermInfo;
import com.chinaums.umsicc.api.param.TermParam;

import java.util.List;

public interface EmvL1CmdListener extends BaseListener {
	void onGetReaderIcCardSlotStatu(Boolean insert);
	void onSaveFlowRecordSucc();
	void onUpdateFlowRecordSucc();
	void onGetFlowRecordNum(int num);
	void onClearFlowRecordSucc();
	void onGetFlowRecord(FlowRecord info);
	void onUpateSerialNoSucc();
	void onGetOfflineFlowRecordNum(int num);
	void onSaveOfflineFlowRecordSucc();
	void onGetOfflineFlowRecord(FlowRecord info);
	void onClearOfflineFlowRecordSucc();
	void onSaveFailOfflineFlowRecordSucc();
	void onGetFailOfflineFlowRecordNum(int num);
	void onClearAllFailOfflineFlowRecordSucc();
	void onGetFailOfflineFlowRecord(FlowRecord info);
	void onGetAllFailOfflineFlowRecord(List info);
	void onGetSignInfo(SignInfo info);
	void onUpdateBatchNoSucc();
	void onSaveSignInfoSucc();
	void onUpdateSignInfoSucc();
	void onGetSignInfoNum(int num);
	void onGetSettlementInfo(SettlementInfo info);
	void onSaveSettlementInfoSucc();
	void onGetTerminalParam(TermParam info);
	void onSetTerminalParamSucc();
	void onLoadWorkKeySucc();
	void onSaveIndustryIdSucc();
	void onSaveScriptInfoSucc();
	void onSavePublicKeyCertSucc();
	void onClearIndustryIdSucc();
	void onClearScriptInfoSucc();
	void onClearPublicKeyCertSucc();
	void onClearSignInfoSucc();
	void onClearVoidInfoSucc();
	void onGetIndustryId(String industryId);
	void onGetTerminalInfo(TermInfo info);
	void onGetScriptInfo(String scriptInfo);
	void onGetPublicKeyCert(byte[] cert);
	void onClearSettlementInfoSucc();
	void onGetVoidInfo(String voidInfo);
	void onSaveVoidInfoSucc();
	void onIcCardIn();
	void onReturnMagCardData(String trackOne, String trackTwo, String trackThree);
	void onPowerOnIcCardSucc(String atr);
	void onPowerDownIcCardSucc();
	void onReturnApduResult(String apduResponse);
	void onGetPrinterStatu(PrinterStatus statu);
	void onPrintSucc();
	void onSetPrintFormatSucc();
	void onResetPrinterSucc();
	void onResetTerminalSucc();
	void onDisplayTextSucc();
	void onReadBatchNo(String s);
	void onReadSerialNo(String s);
	void onReturnPIN(String pinblock);
	void onReturnMAC(byte[] mac);
	void onGetTermVerificationData(byte[] data);

	enum PrinterStatus {
		NORMAL, LACK_PAPER, BUSY, NOT_RESPONSE, OTHER
	}

	interface PrintDataNotFixDataListener extends BaseListener {
		void onPrintSucc();
	}

	interface RequestSpecialCardListener extends BaseListener {
		void onIcCardIn();
		void onReturnMagCardData(String trackOne, String trackTwo, String trackThree);
	}
}
