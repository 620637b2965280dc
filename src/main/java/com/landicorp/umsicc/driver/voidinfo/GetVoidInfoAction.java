/*
 * Reads the stored void information for one slot and passes it as a string to an EMV L1 listener.
 * onData pulls tag FF5E out of the TLV reply into the voidInfo field, and notifyEmvL1 hands that
 * field to onGetVoidInfo.
 */
package com.landicorp.umsicc.driver.voidinfo;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.Hashtable;

public class GetVoidInfoAction extends InstructionAction {
	private static final String TAG = "GetVoidInfoAction";
	
	private int slot;
	
	/**
	 * Null until onData runs; after that it is never null, since a missing tag yields an empty
	 * string.
	 */
	private String voidInfo;

	public GetVoidInfoAction(LandiCommunication landiCommunication,
			BaseListener listener, int slot) {
		super(landiCommunication, listener);
		this.slot = slot;
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildSetTypeCommand(slot);
	}

	@Override
	public void onData(byte[] data) {
		Log.d(TAG, "Get void info success");
		Hashtable<String, TlvValue> tlvs = TlvParser.parse(data);
		TlvValue voidInfoTlv = tlvs.get("FF5E");
		if(null != voidInfoTlv) {
			// Bytes are decoded with the platform default charset, the same one SaveVoidInfoAction
			// uses to encode them.
			voidInfo = new String(voidInfoTlv.getValue());
		} else {
			voidInfo = "";
		}
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetVoidInfo(voidInfo);
	}

}
