/*
 * Sends the instruction that buildSetMoneyCommand builds from commandId, then parses the TLV reply
 * into a result code, a card number and, for result 5, a sequence number and track data. Nothing
 * is pushed to the trade listener, so callers read the parsed values through the getters after
 * onData has run.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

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

public class PbocTransactionDataAction extends InstructionAction {

	private static final String TAG = "PbocTransactionDataAction";

	public static final int RESULT_ONE = 1;
	public static final int RESULT_TWO = 2;
	/** 此结果下另有序列号和磁道数据 */
	public static final int RESULT_FIVE = 5;

	private int resultCode;
	private String cardNumber;
	private int sequenceNo;
	private String trackData;
	private String commandId;

	public PbocTransactionDataAction(LandiCommunication comm, BaseListener listener, String commandId) {
		super(comm, listener);
		this.commandId = commandId;
	}

	/**
	 * Drops at most one trailing F, in either case, from the BCD text: "6222123F" becomes
	 * "6222123", and "62FF" becomes "62F". Any exception gives an empty result, including
	 * substring(-1) on an empty string.
	 */
	private String bcdToStringTrimmed(byte[] bytes) {
		String str;
		try {
			// 卡号缺省填充的为F，需去掉
			str = ByteUtils.toBCDString(bytes);
			int size = str.length();
			if (str.substring(size - 1).equalsIgnoreCase("f")) {
				str = str.substring(0, size - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			str = "";
		}
		return str;
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {
		// nothing
	}

	@Override
	public void onData(byte[] bytes) {
		Hashtable<String, TlvValue> tagList = TlvParser.parse(bytes);
		TlvValue resultCode = tagList.get("FF60");
		TlvValue cardNumber = tagList.get("FF03");
		TlvValue sequenceNo = tagList.get("FF61");
		TlvValue trackData = tagList.get("FF62");

		// The tag's first byte is sign-extended into the int, so 0x05 becomes 5 and matches
		// RESULT_FIVE, while 0xFF would become -1. FF60 and FF03 must be present in the reply.
		this.resultCode = resultCode.getValue()[0];
		this.cardNumber = bcdToStringTrimmed(cardNumber.getValue());
		// For any other result, sequenceNo and trackData keep their earlier values, which are 0
		// and null on a fresh action.
		if (this.resultCode == RESULT_FIVE) {
			this.sequenceNo = sequenceNo.getValue()[0];
			this.trackData = new String(trackData.getValue());
		}
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildSetMoneyCommand(commandId);
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public String getTrackData() {
		return trackData;
	}
}
