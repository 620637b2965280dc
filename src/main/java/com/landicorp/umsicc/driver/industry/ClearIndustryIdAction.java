/*
 * Clears the industry id held in a given slot of the device. The slot chosen at construction goes
 * into the factory's clear instruction, and success is reported through onClearIndustryIdSucc. The
 * reply payload is not read, only logged.
 */
package com.landicorp.umsicc.driver.industry;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearIndustryIdAction extends InstructionAction {

	private int slot;

	/**
	 * The slot is stored as given, with no range check in this class.
	 */
	public ClearIndustryIdAction(LandiCommunication communication, BaseListener listener,int slot) {
		super(communication, listener);
		name = "ClearIndustryIdAction";
		this.slot = slot;
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().clearIndustryId(slot);
	}

	@Override
	public void onData(byte[] data) {
		log("ClearIndustryId success");
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onClearIndustryIdSucc();
	}

}
