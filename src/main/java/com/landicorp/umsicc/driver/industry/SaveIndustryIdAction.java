/*
 * Writes an industry id string into a device slot. The id and slot are fixed at construction and
 * turned into the factory's save instruction when createInstruction runs. Success is reported with
 * onSaveIndustryIdSucc, and the reply payload is only logged.
 */
package com.landicorp.umsicc.driver.industry;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SaveIndustryIdAction extends InstructionAction {

	private String industryId;
	private int slot;
	public SaveIndustryIdAction(LandiCommunication communication,
							 BaseListener listener,int slot, String industryId) {
		super(communication, listener);
		name = "SaveIndustryIdAction";
		this.industryId = industryId;
		this.slot = slot;
	}

	@Override
	protected Instruction createInstruction() {
		// industryId must be non-null here. getBytes uses the platform default charset, so the
		// byte form of a non-ASCII id depends on that setting.
		return InstructionFactory.getInstance().saveIndustryId(slot,industryId.getBytes());
	}

	@Override
	public void onData(byte[] data) {
		log("SaveIndustryId success");
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onSaveIndustryIdSucc();
	}

}
