/*
 * Asks the terminal to clear the offline flow records of one slot by sending a single instruction
 * built from the slot. Any reply data is ignored, and the EMV L1 listener's offline clear callback
 * reports success.
 */
package com.landicorp.umsicc.driver.flowrecord;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearOfflineFlowRecordAction extends InstructionAction {
	/**
	 * The slot is the only parameter sent to the terminal.
	 */
	private int slot;

	public ClearOfflineFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot) {
		super(comm, listener);
		this.name = "ClearOfflineFlowRecordAction";
		this.slot = slot;
	}

    @Override
    public void onData(byte[] data) {

    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener listener) {
        listener.onClearOfflineFlowRecordSucc();
    }

    @Override
    protected Instruction createInstruction() {
    	// The factory builds the instruction from the slot number alone.
    	return InstructionFactory.getInstance().buildSetPrintCommand(slot);
    }
}
