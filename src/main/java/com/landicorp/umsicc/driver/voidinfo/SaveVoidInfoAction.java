/*
 * Stores a caller-supplied void-information string on the device for one slot and tells an EMV L1
 * listener when the write succeeds. The string becomes the payload of the factory-built
 * instruction. The reply is only logged, and notifyEmvL1 calls onSaveVoidInfoSucc.
 */
package com.landicorp.umsicc.driver.voidinfo;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SaveVoidInfoAction extends InstructionAction {
	private int slot;
	
	private String voidInfo;
	
	public SaveVoidInfoAction(LandiCommunication landiCommunication,
			BaseListener listener, int slot, String voidInfo) {
		super(landiCommunication, listener);
		name = "SaveVoidInfoAction";
		this.slot = slot;
		this.voidInfo = voidInfo;
	}

	@Override
	protected Instruction createInstruction() {
		// voidInfo must not be null, because getBytes is called on it here. The default-charset
		// bytes match what GetVoidInfoAction decodes.
		return InstructionFactory.getInstance().buildSetCardDataCommand(slot, voidInfo.getBytes());
	}

	@Override
	public void onData(byte[] data) {
        log("Save void info success");
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onSaveVoidInfoSucc();
	}

}
