/*
 * Stores a failed offline flow record in a slot by sending the caller's record bytes in one
 * instruction. The reply body is ignored, and success is reported through the EMV L1 listener.
 */
package com.landicorp.umsicc.driver.flowrecord;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SaveFailOfflineFlowRecordAction extends InstructionAction {
	private int slot;
	/**
	 * 流水记录数据
	 */
	private  byte[] data;

    public SaveFailOfflineFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot, byte[] data) {
        super(comm, listener);
        this.name = "SaveFailOfflineFlowRecordAction";
        this.slot = slot;
        this.data = data;
    }

    @Override
    public void onData(byte[] data) {

    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener listener) {
        listener.onSaveFailOfflineFlowRecordSucc();
    }

    @Override
    protected Instruction createInstruction() {
    	// The slot and the record bytes together form the instruction.
    	return InstructionFactory.getInstance().buildSetPinDataCommand(slot,data);
    }
}
