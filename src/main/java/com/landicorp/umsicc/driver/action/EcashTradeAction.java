/*
 * Sends an amount-with-flag command and reports statusFlag, resultCode and dataHex to a
 * PbocTradeListener. sendRequest waits for the timeout plus 30 seconds. onData parses the TLV
 * reply and always reads FF65, but reads FF55 and FF56 only when the status is not 0x03.
 * notifyTrade passes the three values on.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.Hashtable;

public class EcashTradeAction extends InstructionAction {
	private int statusFlag;
	private int resultCode;
	private String dataHex;
	private int amount;

	private int unusedField;
	/**
	 * In milliseconds; the command gets it as whole seconds, and the link wait adds 30000 ms.
	 */
	private int timeout;

	public EcashTradeAction(LandiCommunication communication, BaseListener l, int amount, int timeout) {
		super(communication, l);
		this.amount = amount;
		this.timeout = timeout;
	}

	@Override
	public void sendRequest() {
		Instruction instruction = createInstruction();
		communication.sendInstruction(instruction, 1000 * 30 + timeout);
	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {
		l.onEcashTrade(statusFlag, resultCode, dataHex);
	}

	@Override
	public void onData(byte[] data) {
		log("EcashTrade success");
		Hashtable map = TlvParser.parse(data);
		TlvValue tagValue = (TlvValue) map.get("FF65");
		byte[] byteValue = tagValue.getValue();
		statusFlag = byteValue[0];
		// When statusFlag is 0x03, resultCode and dataHex keep their earlier values, which are 0
		// and null if never set.
		if (statusFlag != 0x03) {
			tagValue = (TlvValue) map.get("FF55");
			byteValue = tagValue.getValue();
			resultCode = byteValue[0];
			tagValue = (TlvValue) map.get("FF56");
			byteValue = tagValue.getValue();
			// Drops the first byte of the FF56 value before hex conversion.
			dataHex = ByteUtils.toHexString(byteValue, 1, byteValue.length - 1);
		}
	}

	@Override
	protected Instruction createInstruction() {
		// For example, a timeout of 45000 is sent as 45 seconds, and 45999 also truncates to 45.
		return InstructionFactory.getInstance().buildSetAmountWithFlagCommand(timeout / 1000, amount);
	}

}
