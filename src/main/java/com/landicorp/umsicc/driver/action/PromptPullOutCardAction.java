/*
 * Sends the instruction from buildGetInfoCommand and, when the reply arrives, only logs it.
 * Success reaches the trade listener through onPromptPullOutCardSuccess.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class PromptPullOutCardAction extends InstructionAction {

	public PromptPullOutCardAction(LandiCommunication communication, BaseListener listener) {
		super(communication, listener);
		name = "PromptPullOutCardAction";
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {
		listener.onPromptPullOutCardSuccess();
	}

	@Override
	public void onData(byte[] bytes) {
		// The reply payload is ignored, so any reply counts as success.
		log("PromptPullOutCard  success");
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildGetInfoCommand();
	}
}
