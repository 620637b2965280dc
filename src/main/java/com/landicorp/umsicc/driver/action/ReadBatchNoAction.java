/*
 * Sends the instruction that buildSetTimerCommand builds from the caller's mode and decodes the
 * whole reply as US-ASCII text into batchNo. That value is then reported through the EMV L1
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

public class ReadBatchNoAction extends InstructionAction {

	private static final String TAG = "ReadBatchNoAction";

	private int mode;
	private String batchNo;

	public ReadBatchNoAction(LandiCommunication communication, BaseListener listener, int mode) {
		super(communication, listener);
		this.mode = mode;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// batchNo is null until onData stores a decoded reply. Notifying before any data arrives,
		// or after a decode failure, therefore gives onError with code 0 and an empty message.
		if (batchNo != null) {
			listener.onReadBatchNo(batchNo);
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
		Log.d(TAG, "Read batch no success");
		try {
			batchNo = new String(bytes, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
			batchNo = null;
		}
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildSetTimerCommand(mode);
	}
}
