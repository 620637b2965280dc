/*
 * Sends a font and layout setting to the printer. The BaseFontPix given at construction is kept in
 * printFormat and handed to the factory's setPrintFormat when the instruction is built. Success is
 * reported with onSetPrintFormatSucc, and the reply payload is ignored.
 */
package com.landicorp.umsicc.driver.printer;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.print.pix.BaseFontPix;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SetPrintFormatAction extends InstructionAction {

	private static final String TAG = "SetPrintFormatAction";

	/**
	 * The object is stored as given, not copied here. Changes made to it before createInstruction
	 * runs therefore reach the instruction.
	 */
	private BaseFontPix printFormat;

	public SetPrintFormatAction(LandiCommunication communication,
								BaseListener listener,BaseFontPix printFormat) {
		super(communication, listener);
		this.printFormat = printFormat;
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().setPrintFormat(printFormat);
	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		Log.d(TAG, "onSetPrintFormatSucc");
		listener.onSetPrintFormatSucc();
	}

}
