/*
 * Sends the command the factory builds from useFlag and tradeId. It decodes the TLV reply into a
 * result code, a result flag and DOL data, and hands all three to the trade listener's
 * onFinishTradeSuccess.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.Hashtable;

public class FinishPbocTradeAction extends InstructionAction {

	private int resultCode;
	private int resultFlag;
	private String dolData;
	private int dolNum;
	private boolean useFlag = false;
	private String tradeId;

	public FinishPbocTradeAction(LandiCommunication communication,
			BaseListener listener, boolean flag, String tradeId) {
		super(communication, listener);
		name = "FinishPbocTradeAction";
		this.useFlag = flag;
		this.tradeId = tradeId;
	}

	/**
	 * Reports the values set by onData; before onData runs they are 0, 0 and null.
	 */
	protected void notifyTrade(PbocTradeListener listener) {
		listener.onFinishTradeSuccess(this.resultFlag, this.resultCode,
				this.dolData);
	}

	public void onData(byte[] data) {
		// Tags FF55, FF65 and FF56 must all be present with at least one value byte; otherwise a
		// null lookup or an empty array makes this method throw.
		Hashtable dataList = TlvParser.parse(data);
		TlvValue resultCodeValue = (TlvValue) dataList.get("FF55");
		byte[] resultCodedata = resultCodeValue.getValue();
		// Only the first value byte is kept and, being signed, values of 0x80 and above turn
		// negative.
		resultCode = resultCodedata[0];

		TlvValue resultFlagValue = (TlvValue) dataList.get("FF65");
		byte[] resultFlagdata = resultFlagValue.getValue();
		resultFlag = resultFlagdata[0];

		TlvValue dolValue = (TlvValue) dataList.get("FF56");
		byte[] dolData = dolValue.getValue();
		// The first FF56 byte is a count kept only for the log; the hex conversion of dolData
		// starts at offset 1, so that count byte is left out.
		dolNum = dolData[0];
		this.dolData = ByteUtils.toHexString(dolData, 1, dolData.length - 1);
		log("mDolNum=" + dolNum);
		log("mDolData=" + this.dolData);

	}

	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildSetDateTimeCommand(
				useFlag, tradeId);
	}

}
