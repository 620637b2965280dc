/*
 * Reads the industry id stored in a slot and reports it through onGetIndustryId. When nothing
 * meaningful is stored, it reports the default id "0", which is held in TAG. onData turns the
 * reply into a string for notifyEmvL1. handleErrorResponse turns status 0x8E22 into the same
 * default reply instead of an error.
 */
package com.landicorp.umsicc.driver.industry;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class GetIndustryIdAction extends InstructionAction {

	/**
	 * Despite its name, this is the default industry id. It is reported for empty or all-zero data
	 * and for status 0x8E22.
	 */
	private static final String TAG = "0";
	private String industryId;
	private int slot;

	public GetIndustryIdAction(LandiCommunication communication,
							   BaseListener listener,int slot) {
		super(communication, listener);
		name = "GetIndustryIdAction";
		this.slot = slot;
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().getIndustryId(slot);
	}

	@Override
	protected void handleErrorResponse(int sw, byte[] data) {
		// 0x8E22: no industry id stored, report the default one
		if (sw == 0x8E22){
			// This branch does not call super, so it clears the current action itself before
			// reporting.
			communication.clearCurrentAction();
			EmvL1CmdListener emvListener = (EmvL1CmdListener) this.listener;
			emvListener.onGetIndustryId(TAG);
		} else{
			super.handleErrorResponse(sw, data);
		}
	}

	@Override
	public void onData(byte[] data) {
		log("GetIndustryId success");
		if (data == null || data.length == 0){
			industryId = TAG;
		} else {
			boolean hashData = false;
			// Data made only of ASCII '0' bytes (0x30) counts as empty: {0x30,0x30} gives "0",
			// while {0x31,0x32} gives "12".
			for (byte b : data){
				if (b != 0x30){
					hashData = true;
					break;
				}
			}
			if (hashData){
				// The bytes are decoded with the platform default charset.
				industryId = new String(data);
			} else {
				industryId = TAG;
			}
		}
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetIndustryId(industryId);
	}

}
