/*
 * Sends a select command built from the timeout in whole seconds and reports the hex-encoded reply
 * to a PbocTradeListener as the balance. sendRequest waits for the timeout plus 30 seconds. onData
 * stores the whole reply in balanceHex, which notifyTrade then passes on.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class EcashBalanceQueryAction extends InstructionAction {
	private String balanceHex;
	private int timeoutMs;

	public EcashBalanceQueryAction(LandiCommunication communication, BaseListener l, int timeoutMs) {
		super(communication, l);
		this.timeoutMs = timeoutMs;
	}

	@Override
	public void sendRequest() {
		Instruction instruction = createInstruction();
		// The link wait is the device timeout plus a 30000 ms margin; for example, timeoutMs 60000
		// waits 90000 ms.
		communication.sendInstruction(instruction, 1000 * 30 + timeoutMs);
	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {
		l.OnECashBalanceQuerySucc(balanceHex);
	}

	@Override
	public void onData(byte[] data) {
		log("EcashBalance query success");
		balanceHex = ByteUtils.byteArray2HexString(data);
		log("balance:" + balanceHex);
	}

	@Override
	protected Instruction createInstruction() {
		// Integer division truncates: 1500 ms becomes 1 second, and anything below 1000 ms becomes
		// 0.
		return InstructionFactory.getInstance().buildSetSelectCommand(timeoutMs / 1000);
	}
}
