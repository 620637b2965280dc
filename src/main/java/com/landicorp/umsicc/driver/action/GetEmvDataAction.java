/*
 * Requests EMV data for a trade by passing tradeId, turned into bytes, to the factory's
 * buildSetPrintDataCommand. It keeps the whole reply as a hex string and reports it through
 * onGetEmvData.
 */
package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetEmvDataAction extends InstructionAction {
	private String emvData;
	private String tradeId;

	public GetEmvDataAction(LandiCommunication communication,
			BaseListener listener, String tradeId) {
		super(communication, listener);
		this.name = "GetEmvDataAction";
		this.tradeId = tradeId;
	}

	protected void notifyTrade(PbocTradeListener listener) {
		listener.onGetEmvData(this.emvData);
	}

	public void onData(byte[] data) {
		log("get emv data success");
		// The full response is stored without parsing; if onData hasn't run, notifyTrade passes
		// null.
		this.emvData = ByteUtils.toHexString(data);
	}

	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildSetPrintDataCommand(ByteUtils.toByteArray(tradeId));
	}

}
