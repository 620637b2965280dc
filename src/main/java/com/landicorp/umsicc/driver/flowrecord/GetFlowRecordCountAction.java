/*
 * Asks the terminal for the number of flow records in a slot with one instruction built from the
 * slot. The reply bytes are converted to an int and reported to the EMV L1 listener. The other
 * listener kinds get empty callbacks, and logging uses a fixed TAG.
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
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetFlowRecordCountAction extends InstructionAction {
	private int slot;
	/**
	 * 流水记录数
	 */
	private int count;
	private static final String TAG = "GetFlowRecordCountAction";

	public GetFlowRecordCountAction(LandiCommunication comm, BaseListener listener, int slot) {
		super(comm, listener);
		this.slot = slot;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetFlowRecordNum(count);
	}

	/**
	 * These are left empty so that only the EMV L1 listener receives the count.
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
        if (data == null) {
            Log.e(TAG, "no count");
        }else {
            // ByteUtils.toInt converts the reply bytes to the record count.
            count = ByteUtils.toInt(data);
        }
	}

    @Override
    protected Instruction createInstruction() {
    	// The factory builds the instruction from the slot alone.
    	return InstructionFactory.getInstance().buildSetStatusCommand(slot);
    }
}
