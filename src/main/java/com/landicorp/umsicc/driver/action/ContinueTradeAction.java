/*
 * Sends a show-menu command for a card slot, with a timeout and a selection string, and records
 * four values from the TLV reply. onData reads tags FF55, FF65, FF56 and FF66 into resultCode,
 * statusFlag, dataHex and dataText. Callers read these through the getters after the reply has
 * arrived. notifyTrade reports nothing to the listener.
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

public class ContinueTradeAction extends InstructionAction {
	/**
	 * Timeout in milliseconds, passed unchanged to the command builder.
	 */
	private int timeout;
	/**
	 * Holds the select_num constructor argument, sent with the menu command.
	 */
	private String pinParam;
	private int slot;

	private int statusFlag;
	private int resultCode;
	private String dataHex;
	private String dataText;

	public ContinueTradeAction(LandiCommunication communication, BaseListener l, int slot, int timeoutMs, String select_num) {
		super(communication, l);
		this.name = "ContinueTradeAction";
		this.timeout = timeoutMs;
		this.pinParam = select_num;
		this.slot = slot;
	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {

	}

	@Override
	public void onData(byte[] data) {
		Hashtable map = TlvParser.parse(data);
		TlvValue tagValue = (TlvValue) map.get("FF55");
		byte[] intParamValue = tagValue.getValue();
		// Only the first value byte is kept. Java bytes are signed, so a byte of 0x80 or above
		// becomes a negative int.
		this.resultCode = intParamValue[0];
		tagValue = (TlvValue) map.get("FF65");
		intParamValue = tagValue.getValue();
		this.statusFlag = intParamValue[0];
		tagValue = (TlvValue) map.get("FF56");
		intParamValue = tagValue.getValue();
		// Starts at offset 1 with length minus one, so the leading value byte is dropped before
		// hex conversion.
		dataHex = ByteUtils.toHexString(intParamValue, 1, intParamValue.length - 1);
		tagValue = (TlvValue) map.get("FF66");
		intParamValue = tagValue.getValue();
		// The raw bytes are decoded with the platform default charset.
		dataText = new String(intParamValue);
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildShowMenuCommand(slot, timeout, pinParam);
	}

	/**
	 * @return statusFlag 值
	 */
	public int getStatusFlag() {
		return statusFlag;
	}

	/**
	 * @return resultCode 值
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * @return dataHex 值
	 */
	public String getDataHex() {
		return dataHex;
	}

	/**
	 * @return dataText 值
	 */
	public String getDataText() {
		return dataText;
	}

}
