/*
 * Sends the AID parameters given at construction, encoded by buildAidParamCommand, and on
 * completion calls onAddAidParamSucc on the parameter-set listener. The EMV L1, trade and
 * communication hooks do nothing, so the parameter-set listener is the only one told of the
 * result.
 */
package com.landicorp.umsicc.driver.action.aid;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.AidParam;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class AddAidParamAction extends InstructionAction {

	private static final String TAG = "AddAidParamAction";

	private AidParam aidParam;

	public AddAidParamAction(LandiCommunication communication, BaseListener listener, AidParam aidParam) {
		super(communication, listener);
		this.aidParam = aidParam;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// nothing
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {
		listener.onAddAidParamSucc();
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
	 * No reply data is kept; success is signalled by reaching the parameter-set notification.
	 */
	@Override
	public void onData(byte[] bytes) {
		// nothing
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildAidParamCommand(aidParam);
	}
}
