package com.chinaums.umsicc.api;

import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.FlowRecord;
import com.chinaums.umsicc.api.param.SettlementInfo;
import com.chinaums.umsicc.api.param.SignInfo;
import com.chinaums.umsicc.api.param.TermParam;
import com.chinaums.umsicc.api.param.print.MPosPrintLine;
import com.chinaums.umsicc.api.param.print.pix.BaseFontPix;

import java.util.List;

public interface ReaderEmvL1 {
	void setEmvL1CmdListener(EmvL1CmdListener listener);
	void getReaderIcCardSlotStatu();
	void resetTerminal();
	void readSerialNo(int slotNo);
	void updateSerialNo(int slotNo, String serialNo);
	void readBatchNo(int slotNo);
	void updateBatchNo(int slotNo, String batchNo);
	void saveFlowRecordData(int slotNo, FlowRecord flowRecord);
	void saveOfflineFlowRecordData(int slotNo, FlowRecord flowRecord);
	void saveFailOfflineFlowRecordData(int slotNo, FlowRecord flowRecord);
	void updateFLowRecord(int slotNo, FlowRecord flowRecord);
	void clearFlowRecord(int slotNo);
	void clearAllFailOfflineFlowRecord(int slotNo);
	void clearOfflineFlowRecord(int slotNo);
	void getFlowRecordNum(int slotNo);
	void getOfflineFlowRecordNum(int slotNo);
	void getFailOfflineFlowRecordNum(int slotNo);
	void getFlowRecord(int slotNo, int flowRecordNo);
	void getFlowRecord(int slotNo, String flowRecordNo);
	void getOfflineFlowRecord(int slotNo, int flowRecordNo);
	void getOfflineFlowRecord(int slotNo, String flowRecordNo);
	void getFailOfflineFlowRecord(int slotNo, int flowRecordNo);
	void getFailOfflineFlowRecord(int slotNo, String flowRecordNo);
	void getAllFailOfflineFlowRecord(int slotNo);
	void saveSettlementInfo(int slotNo, SettlementInfo settlementInfo);
	void getSettlementInfo(int slotNo);
	void clearSettlementInfo(int slotNo);
	void saveSignInfoData(int slotNo, SignInfo signInfo);
	void updateSignInfo(int slotNo, SignInfo signInfo);
	void getSignInfoNum(int slotNo);
	void getSignInfo(int slotNo, int signFlowIndex);
	void getSignInfo(int slotNo, String signFlowNo);
	void clearSignInfo(int slotNo);
	void requestCard(int slotNo, String amount, int pbocTimeOut, int requestCardBitMap, boolean isFullPbocTran, RequestCardType requestCardType);
	void requestMagCardSwipe(int slotNo, String amount, int requestCardBitMap, int timedOut, boolean isFullPbocTran);
	void requestPIN(int pinKeyNo);
	void getTermVerificationData(int slotNo);
	void getTermInfo();
	void saveScriptInfo(int slotNo, String scriptResult);
	void getScriptInfo(int slotNo);
	void clearScriptInfo(int slotNo);
	void powerOnIcCard();
	void powerDownIcCard();
	void sendApduCmd(String apduhexdata);
	void saveVoidInfo(int slotNo, String voidInfo);
	void getVoidInfo(int slotNo);
	void clearVoidInfo(int slotNo);
	void loadWorkKey(int slotNo, int workKeyType, String workKeyData, String workKeyValCode, KeyType keyType);
	void computeMAC(int slotNo, byte[] mackey, MacAlgType algType);
	void getTermParam(int slotNo);
	void setTermParam(int slotNo, TermParam termParam);
	void displayText(int screenId, int line, String text, boolean needClear, int time);
	void resetPrinter();
	void getPrinterStatu();
	void printData(int pageCount, List<MPosPrintLine> mPosPrintLines);
	void printDataNotFixData(int printMode, List<MPosPrintLine> lines, EmvL1CmdListener.PrintDataNotFixDataListener listener);
	void requestSpecialCard(int slotNo, String amount, int pbocTimeOut, int requestCardBitMap, RequestCardType requestCardType, EmvL1CmdListener.RequestSpecialCardListener listener);
	void setPrintFormat(BaseFontPix baseFontPix);
	void saveIndustryId(int slotNo, String bcdIndustryId);
	void getIndustryId(int slotNo);
	void clearIndustryId(int slotNo);
	void savePublicKeyCert(int slotNo, byte[] pubkUserKey);
	void getPublicKeyCert(int slotNo);
	void clearPublicKeyCert(int slotNo);

	enum RequestCardType {
		MAGNETIC_CARD, IC_CARD, MAGNETIC_IC_CARD, RF_CARD, MAGNETIC_IC_RF_CARD
	}

	enum KeyType {
		MASTER, TRACK, PIN, MAC, MASTER_CONTROL
	}

	enum MacAlgType {
		ECB, CBC
	}
}
