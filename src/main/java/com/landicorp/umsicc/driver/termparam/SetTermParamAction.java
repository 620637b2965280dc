/*
 * Sends a caller-supplied TermParam to the device for one slot and reports success to an EMV L1
 * listener. createInstruction encodes the slot and parameters through InstructionFactory. onData
 * only logs, since nothing from the reply is kept, and notifyEmvL1 then calls
 * onSetTerminalParamSucc.
 */
package com.landicorp.umsicc.driver.termparam;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.TermParam;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SetTermParamAction extends InstructionAction {
	private static final String TAG = "GetTermParamAction";
	private int slot;
	/**
	 * Held as given by the constructor and read only when the instruction is built, so the values
	 * the object holds at that moment are the ones encoded.
	 */
	private TermParam termParam;

	public SetTermParamAction(LandiCommunication landiCommunication,
			BaseListener listener, int slot, TermParam termParam) {
		super(landiCommunication, listener);
		this.slot = slot;
	    this.termParam = termParam;
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildTermParamCommand(slot, termParam);
	}

	@Override
	public void onData(byte[] data) {
		Log.d(TAG, "Set param success");
	}

	@Override
	protected void notifyTrade(PbocTradeListener tradeListener) {
		
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {
		
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onSetTerminalParamSucc();
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener paramSetListener) {
		
	}

}
