/*
 * Sends the instruction that buildSetBeepCommand builds from the caller's mode and decodes the
 * whole reply as US-ASCII text into serialNo. That value is then reported through the EMV L1
 * listener. The parameter-set, trade and communication hooks are overridden to do nothing, so only
 * the EMV L1 listener hears the outcome.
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

import java.io.UnsupportedEncodingException;

public class ReadSerialNoAction extends InstructionAction {

	private static final String TAG = "ReadSerialNoAction";

	private int mode;
	private String serialNo;

	public ReadSerialNoAction(LandiCommunication communication, BaseListener listener, int mode) {
		super(communication, listener);
		this.mode = mode;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// serialNo is null until onData stores a decoded reply. Notifying before any data arrives,
		// or after a decode failure, therefore gives onError with code 0 and an empty message.
		if (serialNo != null) {
			listener.onReadSerialNo(serialNo);
		} else {
			listener.onError(0, "");
		}
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {
		// nothing
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {
		// nothing
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {
		// nothing
	}

	@Override
	public void onData(byte[] bytes) {
		Log.d(TAG, "Read serial no success");
		try {
			serialNo = new String(bytes, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
			serialNo = null;
		}
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildSetBeepCommand(mode);
	}
}
