/*
 * Sends data to the printer. The format flag, mode and data list are all given at construction and
 * passed unchanged to the factory's printData instruction. The reply payload is ignored, and
 * success is reported through onPrintSucc on an EmvL1CmdListener.
 */
package com.landicorp.umsicc.driver.printer;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

import java.util.List;

public class PrintDataAction extends InstructionAction {

	private static final String TAG = "PrintDataAction";

	private boolean fixedFormat;
	private int printMode;
	/**
	 * This is a raw List, passed through without any check of its elements.
	 */
	private List printData;

	public PrintDataAction(LandiCommunication communication, BaseListener listener, boolean fixedFormat, int printMode, List printData) {
		super(communication, listener);
		this.fixedFormat = fixedFormat;
		this.printMode = printMode;
		this.printData = printData;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onPrintSucc();
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().printData(fixedFormat, printMode, printData);
	}

	@Override
	public void onData(byte[] data) {

	}
}
