/*
 * Sends a batch number, with its text form, to the device and reports success to an
 * EmvL1CmdListener. createInstruction builds the command from both values. onData only logs and
 * keeps nothing from the reply, so the success callback carries no data.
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

public class UpdateBatchNoAction extends InstructionAction {
	private static final String TAG = "UpdateBatchNoAction";
	private int batchNo;
	private String batchNoText;

	public UpdateBatchNoAction(LandiCommunication communication, BaseListener l, int batchNo, String batchNoText) {
		super(communication, l);
		this.batchNo = batchNo;
		this.batchNoText = batchNoText;
	}

	@Override
	protected void notifyCommunication(CommunicationListener l) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener l) {
		// Carries no data from the reply.
		l.onUpdateBatchNoSucc();
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener l) {

	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {
	}

	@Override
	public void onData(byte[] data) {
		Log.d(TAG, "Update batch no success");
	}

	@Override
	protected Instruction createInstruction() {
		// The numeric and text forms of the batch number go into the one command.
		return InstructionFactory.getInstance().buildSetAmountCommand(batchNo, batchNoText);
	}
}
