/*
 * Resets the printer. createInstruction logs and returns the factory's reset instruction, and
 * notifyEmvL1 logs and calls onResetPrinterSucc. The reply carries nothing this action uses, so
 * onData is empty.
 */
package com.landicorp.umsicc.driver.printer;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ResetPrinterAction extends InstructionAction {

	private static final String TAG = "ResetPrinterAction";

	public ResetPrinterAction(LandiCommunication communication,
							  BaseListener listener) {
		super(communication, listener);
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().resetPrinter();
	}

	/**
	 * Any payload is ignored, because only the success notification is reported.
	 */
	@Override
	public void onData(byte[] data) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		Log.d(TAG, "onResetPrinterSucc");
		listener.onResetPrinterSucc();
	}

}
