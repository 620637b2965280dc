/*
 * Updates a flow record in a slot by writing the caller's bytes in one instruction. The reply body
 * is ignored, and success is logged and reported to the EMV L1 listener.
 */
package com.landicorp.umsicc.driver.flowrecord;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class UpdateFlowRecordAction extends InstructionAction {
	/**
	 * These bytes are written as given, and this class does not parse them.
	 */
	private  byte[] data;
	private int slot;
	private static final String TAG = "UpdateFlowRecordAction";

	public UpdateFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot, byte[] data) {
		super(comm, listener);
		this.data = data;
		this.slot = slot;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// A debug log marks success before the listener callback.
		Log.d(TAG, "onUpdateFlowRecordSucc");
		listener.onUpdateFlowRecordSucc();
	}

	@Override
	public void onData(byte[] data) {
	}

	@Override
	protected Instruction createInstruction() {
		// The write instruction is built from the slot and the record bytes.
		return InstructionFactory.getInstance().buildWriteDataCommand(slot,data);
	}

}
