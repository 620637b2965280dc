/*
 * Shows text on the device, with line, speak, voice text, clear-screen and timeout options, and
 * reports success to an EmvL1CmdListener. The command is built once in the constructor, and
 * createInstruction returns that same object. onData ignores the reply payload, so success carries
 * no data.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class DisplayTextAction extends InstructionAction {

	/**
	 * Created in the constructor; every createInstruction call returns this one instance.
	 */
	private Instruction instruction;

	public DisplayTextAction(LandiCommunication communication, BaseListener l, int line, int speak, String voiceText, boolean clearScreen, int timeout) {
		super(communication, l);
		instruction = InstructionFactory.getInstance().buildDisplayTextWithFlagCommand(line, speak, voiceText, clearScreen, timeout);
	}

	@Override
	protected void notifyCommunication(CommunicationListener l) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener l) {
		// Carries no data; it fires without looking at the reply.
		l.onDisplayTextSucc();
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener l) {

	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {

	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	protected Instruction createInstruction() {
		return instruction;
	}

}
