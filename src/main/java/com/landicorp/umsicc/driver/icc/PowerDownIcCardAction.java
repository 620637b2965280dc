/*
 * Asks the card reader to cut power to the inserted IC card and reports the outcome. The factory
 * builds the power-down instruction. handleResponse reads the status word of the reply, and on
 * success calls notifyEmvL1, which fires onPowerDownIcCardSucc on the listener. Any other status
 * goes to handleErrorResponse. The trade, parameter and communication hooks and onData do nothing
 * here.
 */
package com.landicorp.umsicc.driver.icc;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.ApduResponse;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

/**
 * Ic Card Power Down
 */
public class PowerDownIcCardAction extends InstructionAction {

	private static final String TAG = "PowerDownIcCardAction";

	public PowerDownIcCardAction(LandiCommunication communication,
								 BaseListener listener) {
		super(communication, listener);
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().powerDownIcCard();
	}

	@Override
	public void handleResponse(ApduResponse response) {
		// The two status bytes are combined into one int, so a single comparison covers both of
		// them.
		int sw = ByteUtils.toInt(response.getSw1(), response.getSw2());
		// 0x8E53 is also treated as a successful power down
		if (sw == 0x9000 || sw == 0x8E53) {
			Log.d(TAG, "Power down ic card success");
			// The listener must implement EmvL1CmdListener, or this cast throws
			// ClassCastException.
			notifyEmvL1((EmvL1CmdListener) listener);
		} else {
			handleErrorResponse(sw, response.getData());
		}
		// This runs after both the success branch and the error branch, so the current action is
		// cleared whatever status came back.
		communication.clearCurrentAction();
	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onPowerDownIcCardSucc();
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {

	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	@Override
	protected void notifyCommunication(
			CommunicationListener listener) {

	}
}
