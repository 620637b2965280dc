/*
 * Asks the terminal to clear the failed offline flow records of one slot by sending a single
 * instruction built from the slot alone. No reply data is read, and success is reported through
 * the EMV L1 listener's clear-all callback.
 */
package com.landicorp.umsicc.driver.flowrecord;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

/**
 * Only the slot is kept, so the instruction carries no record selector or payload.
 */
public class ClearFailOfflineFlowRecordAction extends InstructionAction {
	private int slot;

	public ClearFailOfflineFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot) {
		super(comm, listener);
		this.name = "ClearFailOfflineFlowRecordAction";
		this.slot = slot;
	}

    @Override
    public void onData(byte[] data) {

    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener listener) {
        listener.onClearAllFailOfflineFlowRecordSucc();
    }

    @Override
    protected Instruction createInstruction() {
    	// The factory builds the instruction from the slot number only.
    	return InstructionFactory.getInstance().buildSetScreenCommand(slot);
    }
}
