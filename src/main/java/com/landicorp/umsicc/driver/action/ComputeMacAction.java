/*
 * Asks the device to compute a MAC over inputData with the given key slot and mode, then reports
 * the input followed by the MAC to an EmvL1CmdListener. createInstruction builds the request from
 * the constructor arguments. onData parses the TLV reply and stores the joined bytes in macResult.
 * notifyEmvL1 later hands macResult over, so it passes null unless onData has already stored a
 * result.
 */
package com.landicorp.umsicc.driver.action;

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
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.Hashtable;

public class ComputeMacAction extends InstructionAction {
	private static final String TAG = "ComputeMACAction";
	/**
	 * Holds the constructor's keyIndex argument and is passed to the encrypt command as the key
	 * slot.
	 */
	private int slot;
	private byte[] macResult;
	private byte[] inputData;
	/**
	 * Holds the constructor's desMode argument, passed unchanged to the command builder.
	 */
	private int macMode;

	public ComputeMacAction(LandiCommunication communication, BaseListener l, int keyIndex, byte[] inputData, int desMode) {
		super(communication, l);
		this.slot = keyIndex;
		this.inputData = inputData;
		this.macMode = desMode;

	}

	@Override
	protected void notifyCommunication(CommunicationListener l) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener l) {
		l.onReturnMAC(macResult);

	}

	@Override
	protected void notifyParamSet(PbocParamSetListener l) {

	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {

	}

	@Override
	public void onData(byte[] data) {
		// A null reply is logged and leaves macResult as it was.
		if (data == null) {
			Log.e(TAG, "Wrong mac data null");
			return;
		}
		Hashtable result = TlvParser.parse(data);
		// The MAC bytes are read from TLV tag "FF0E"; the cast expects the parsed table to hold
		// TlvValue objects.
		TlvValue macValue = (TlvValue) result.get("FF0E");
		byte[] macResultCmd = macValue.getValue();

		// the result handed to the listener is the input data followed by the returned MAC
		macResult = new byte[inputData.length + macResultCmd.length];
		System.arraycopy(inputData, 0, macResult, 0, inputData.length);
		// For example, 16 input bytes and an 8-byte MAC give a 24-byte macResult, with the MAC
		// starting at index 16.
		System.arraycopy(macResultCmd, 0, macResult, inputData.length, macResultCmd.length);
		Log.d(TAG, "request mac result: mac " + macResult);
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildEncryptCommand(slot, inputData, macMode);
	}

}
