/*
 * Sends the instruction from buildGetKeyStatusCommand, ignores the reply content and reports
 * onClearAidParamSucc to the parameter-set listener. Only the parameter-set notification is
 * overridden here; the other notifications keep their inherited behavior.
 */
package com.landicorp.umsicc.driver.action.aid;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearAidParamAction extends InstructionAction {

	private static final String TAG = "ClearAidParamAction";

	public ClearAidParamAction(LandiCommunication communication, BaseListener listener) {
		super(communication, listener);
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {
		listener.onClearAidParamSucc();
	}

	/**
	 * The reply bytes are discarded and nothing is parsed.
	 */
	@Override
	public void onData(byte[] bytes) {
		// nothing
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildGetKeyStatusCommand();
	}
}
