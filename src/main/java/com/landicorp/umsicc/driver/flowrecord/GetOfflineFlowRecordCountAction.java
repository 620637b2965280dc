/*
 * Asks the terminal for the number of offline flow records in a slot with a single instruction.
 * The reply bytes are converted to an int and reported to the EMV L1 listener.
 */
package com.landicorp.umsicc.driver.flowrecord;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetOfflineFlowRecordCountAction extends InstructionAction {
	private int slot;
	/**
	 * 流水记录数
	 */
	private int count;

	public GetOfflineFlowRecordCountAction(LandiCommunication comm, BaseListener listener, int slot) {
		super(comm, listener);
		this.name = "GetOfflineFlowRecordCountAction";
		this.slot = slot;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetOfflineFlowRecordNum(count);
	}

	@Override
	public void onData(byte[] data) {
        if (data == null) {
            Log.e(name, "no count");
        }else {
            // ByteUtils.toInt converts the raw reply bytes to the count.
            count = ByteUtils.toInt(data);
        }
	}

    @Override
    protected Instruction createInstruction() {
    	// The instruction is built from the slot number only.
    	return InstructionFactory.getInstance().buildSetIndexCommand(slot);
    }
}
