/*
 * Loads a key into the terminal by sending the factory's buildKeyLoadType255 command with the
 * index, length, data and check value given at construction. The reply's content is ignored apart
 * from a log line. Success is reported through EmvL1CmdListener.onLoadWorkKeySucc, and the other
 * listener hooks do nothing.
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

public class LoadMacControlKeyAction extends InstructionAction {
	private static final String TAG = "LoadMacControlKeyAction";
	private int keyIndex;
	private int keyLength;
	private String keyData;
	private String keyCheck;

	/**
	 * The four key values are stored as passed, with no checks, and are used only when the
	 * instruction is built.
	 */
	public LoadMacControlKeyAction(LandiCommunication communication,
			BaseListener listener, int keyIndex, int keyLength, String keyData,
			String keyCheck) {
		super(communication, listener);
		this.keyIndex = keyIndex;
		this.keyLength = keyLength;
		this.keyData = keyData;
		this.keyCheck = keyCheck;
	}

	protected void notifyCommunication(CommunicationListener listener) {

	}

	/**
	 * This callback carries no data; it fires after a reply has been accepted.
	 */
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onLoadWorkKeySucc();
	}

	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	protected void notifyTrade(PbocTradeListener listener) {

	}

	public void onData(byte[] data) {
		Log.d(TAG, "Load master control key success");
	}

	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildKeyLoadType255(keyIndex,
				keyLength, keyData, keyCheck);
	}

}
