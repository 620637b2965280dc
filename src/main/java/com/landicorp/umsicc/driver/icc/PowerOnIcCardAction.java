/*
 * Powers on the IC card and hands the listener a hex string taken from the reply. onData parses
 * the reply as TLV and stores the value of tag FF4F in aid. notifyEmvL1 then passes that stored
 * string to onPowerOnIcCardSucc. Only the EMV L1 callback does anything; the trade, parameter and
 * communication hooks are empty.
 */
package com.landicorp.umsicc.driver.icc;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

/**
 * Ic Card Power On
 */
public class PowerOnIcCardAction extends InstructionAction {

	private static final String TAG = "PowerOnIcCardAction";

	/**
	 * Written by onData and read by notifyEmvL1; it stays null until onData has run.
	 */
	private String aid;

	public PowerOnIcCardAction(LandiCommunication communication,
							   BaseListener listener) {
		super(communication, listener);
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().powerOnIcCard();
	}

	@Override
	public void onData(byte[] data) {
		Log.d(TAG, "Power On Ic Card success");
		// The reply must contain tag FF4F. If the tag is absent, get returns null and the next
		// line throws.
		TlvValue value = (TlvValue) TlvParser.parse(data).get("FF4F");
		// The raw value bytes are hex-encoded before they are stored and reported.
		aid = ByteUtils.byteArray2HexString(value.getValue());
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onPowerOnIcCardSucc(aid);
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {

	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	@Override
	protected void notifyCommunication(
			CommunicationListener listener) {

	}
}
