/*
 * Sends DOL data to the device under a numeric type code and reports success to a
 * PbocParamSetListener. The constructor maps the DolType through mapDolType before passing it and
 * the data to DolAction. createInstruction hands the stored dolType and dolData to the same
 * builder the online variant uses. Only the codes differ.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.emvl2.ReaderDolManager;
import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SetResponseDolAction extends DolAction {
	private static final String TAG = "SetResponseDolAction";

	public SetResponseDolAction(LandiCommunication communication, BaseListener l, ReaderDolManager.DolType dolType, String dolData) {
		super(communication, l, mapDolType(dolType), dolData);
	}

	/**
	 * QPBOC maps to 0x04; every other type maps to 0x02. A null dolType throws
	 * NullPointerException from the switch.
	 */
	private static int mapDolType(ReaderDolManager.DolType dolType) {

		switch (dolType) {
		case QPBOC:
			return 0x04;
		default:
			return 0x02;
		}
	}

	@Override
	protected void notifyCommunication(CommunicationListener l) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener l) {

	}

	@Override
	protected void notifyParamSet(PbocParamSetListener l) {
		// Fires with no data, since onData ignores the reply.
		l.onSetResponeDolSucc();
	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {

	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	protected Instruction createInstruction() {

		return InstructionFactory.getInstance().buildSetVoiceCommand(dolType, dolData);
	}

}
