/*
 * Saves a flow record in a slot by sending the caller's bytes in one instruction. It logs and
 * reports success only to the EMV L1 listener, while the communication, parameter-set and trade
 * callbacks stay empty.
 */
package com.landicorp.umsicc.driver.flowrecord;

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

public class SaveFlowRecordAction extends InstructionAction {
	/**
	 * The record bytes are passed to the instruction unchanged.
	 */
	private  byte[] data;
	private int slot;
	private static final String TAG = "SaveFlowRecordAction";

	public SaveFlowRecordAction(LandiCommunication comm,
			BaseListener listener, int slot, byte[] data) {
		super(comm, listener);
		this.slot = slot;
		this.data = data;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// A debug log marks the success callback before the listener runs.
		Log.d(TAG, "onSaveFlowRecordSucc");
		listener.onSaveFlowRecordSucc();
	}

	/**
	 * These are left empty so that no other listener kind is told of the save.
	 */
	@Override
	protected void notifyCommunication(CommunicationListener listener) {

	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {

	}

	@Override
	public void onData(byte[] data) {
	}

    @Override
    protected Instruction createInstruction() {
    	// The instruction is built from the slot and the caller's record bytes.
    	return InstructionFactory.getInstance().buildSetDataCommand(slot, data);
    }
}
