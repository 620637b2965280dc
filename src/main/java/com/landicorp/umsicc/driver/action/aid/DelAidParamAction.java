/*
 * Sends the AID string given at construction through buildSetTagValueCommand and, when the
 * exchange completes, reports onDelAidParamSucc to the parameter-set listener. The reply payload
 * is never read, and the EMV L1, trade and communication hooks are overridden to do nothing.
 */
package com.landicorp.umsicc.driver.action.aid;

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

public class DelAidParamAction extends InstructionAction {

	private static final String TAG = "DelAidParamAction";

	/**
	 * Passed unchanged as the only argument to buildSetTagValueCommand.
	 */
	private String aid;

	public DelAidParamAction(LandiCommunication communication, BaseListener listener, String aid) {
		super(communication, listener);
		this.aid = aid;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// nothing
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {
		listener.onDelAidParamSucc();
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {
		// nothing
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {
		// nothing
	}

	/**
	 * The reply is not inspected, so success is reported without checking its content.
	 */
	@Override
	public void onData(byte[] bytes) {
		// nothing
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildSetTagValueCommand(aid);
	}
}
