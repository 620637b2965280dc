/*
 * Requests PIN entry with a given key index and reports the result as hex text to an
 * EmvL1CmdListener. sendRequest waits a fixed 55 seconds. onData accepts only an 8-byte reply and
 * stores its hex form in pin. Both notifyEmvL1 and getPin return that value, which stays null
 * until a valid reply arrives.
 */
package com.landicorp.umsicc.driver.action;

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
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class RequestPinAction extends InstructionAction {
	private static final String TAG = "RequestPinAction";

	private String pin;
	private int pinKeyIndex;

	public RequestPinAction(LandiCommunication communication, BaseListener l, int pinKeyIndex) {
		super(communication, l);
		this.pinKeyIndex = pinKeyIndex;
	}

	@Override
	public void sendRequest() {
		Instruction instruction = createInstruction();
		// Fixed wait of 55000 ms; no caller-supplied timeout is used here.
		communication.sendInstruction(instruction, 1000 * 55);
	}

	@Override
	protected void notifyCommunication(CommunicationListener l) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener l) {
		l.onReturnPIN(pin);
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener l) {

	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {

	}

	@Override
	public void onData(byte[] data) {
		// A reply of any length other than 8 is logged and ignored, leaving pin unchanged.
		if (data == null || data.length != 8) {
			Log.e("LandiUMSICCDriver", "Wrong PIN data " + ByteUtils.toString(data) + ",length is " + data.length);
			return;
		}
		// Eight bytes become a 16-character hex string.
		pin = ByteUtils.toHexString(data, 0, 8);
		Log.d(TAG, "request PIN result received");
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		// The command is built from pinKeyIndex and the constant 0x1E.
		return InstructionFactory.getInstance().buildSetByteCommand(pinKeyIndex, 0x1E);
	}

	public String getPin() {
		return pin;
	}

}
