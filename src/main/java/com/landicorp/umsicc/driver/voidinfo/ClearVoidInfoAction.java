/*
 * Asks the device to clear the stored void information for one slot and tells an EMV L1 listener
 * when that is done. The request holds only the slot and is built by
 * InstructionFactory.buildSetSlotCommand. The reply is only logged, and notifyEmvL1 then calls
 * onClearVoidInfoSucc with no data. The other notify hooks do nothing.
 */
package com.landicorp.umsicc.driver.voidinfo;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearVoidInfoAction extends InstructionAction {

	private static final String TAG = "ClearVoidInfoAction";
	
	/**
	 * Slot passed to the factory; no other state is kept.
	 */
	private int slot;
	
	public ClearVoidInfoAction(LandiCommunication landiCommunication,
			BaseListener listener, int slot) {
		super(landiCommunication, listener);
		this.slot = slot;
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildSetSlotCommand(slot);
	}

	@Override
	protected void notifyTrade(PbocTradeListener tradeListener) {
		
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {
	
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onClearVoidInfoSucc();
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener paramSetListener) {
		
	}

	@Override
	public void onData(byte[] data) {
		Log.d(TAG, "Clear void info success");
	}

}
