/*
 * Sends the factory's buildCardStatusCommand with the key index and hands the raw reply bytes
 * unchanged to onGetTermVerificationData.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class GetTermVerificationDataAction extends InstructionAction {
	private byte[] termVerificationData;
	private int keyIndex;

	public GetTermVerificationDataAction(LandiCommunication communication,
			BaseListener listener, int keyIndex) {
		super(communication, listener);
		this.keyIndex = keyIndex;
	}

	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetTermVerificationData(this.termVerificationData);
	}

	public void onData(byte[] data) {
		// Keeps a reference to the array as given, with no copy or parsing.
		this.termVerificationData = data;
	}

	protected Instruction createInstruction() {
		// The cast keeps only the low 8 bits, so index 257 is sent as 1 and 255 as the byte 0xFF.
		return InstructionFactory.getInstance().buildCardStatusCommand(
				(byte) this.keyIndex);
	}
}
