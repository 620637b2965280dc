/*
 * Prints data without the fixed format: it always passes false as the format flag to the factory's
 * printData, along with the mode and list given at construction. Unlike PrintDataAction, it takes
 * a PrintDataNotFixDataListener and reports success through notifyPrintData rather than
 * notifyEmvL1.
 */
package com.landicorp.umsicc.driver.printer;

import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

import java.util.List;

public class PrintNotFixDataAction extends InstructionAction {

	private int printMode;
	private List printData;

	public PrintNotFixDataAction(LandiCommunication communication, EmvL1CmdListener.PrintDataNotFixDataListener listener, int printMode, List printData) {
		super(communication, listener);
		this.printMode = printMode;
		this.printData = printData;
	}

	/**
	 * This is the only success hook overridden here; notifyEmvL1 is left as inherited.
	 */
	@Override
	protected void notifyPrintData(EmvL1CmdListener.PrintDataNotFixDataListener listener) {
		log("onPrintSucc");
		listener.onPrintSucc();
	}

	@Override
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().printData(false, printMode, printData);
	}

	@Override
	public void onData(byte[] data) {

	}
}
