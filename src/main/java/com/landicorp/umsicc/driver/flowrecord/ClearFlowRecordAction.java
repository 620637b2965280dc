/*
 * Asks the terminal to clear the flow records of one slot with a single instruction built from the
 * slot alone. The reply data is ignored, and only the EMV L1 listener receives a callback. The
 * communication, parameter-set and trade listeners get nothing.
 */
package com.landicorp.umsicc.driver.flowrecord;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearFlowRecordAction extends InstructionAction {
	/**
	 * The slot is the only input the instruction needs.
	 */
	private int slot;

	public ClearFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot) {
		super(comm, listener);
		this.slot = slot;
	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onClearFlowRecordSucc();
	}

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
	protected Instruction createInstruction() {
		// The factory builds the instruction from the slot number alone.
		return InstructionFactory.getInstance().buildSetFlagParamCommand(slot);
	}
}
