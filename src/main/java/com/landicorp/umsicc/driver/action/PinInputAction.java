/*
 * Requests PIN entry with the given retry count and stores the returned PIN in the trade. It then
 * moves the trade on to the card-data step.
 */
package com.landicorp.umsicc.driver.action;

import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

/**
 * EMV流程交易步骤：开始EMV交易->AID选择->客户验证类型判断->PIN输入
 * 
 */
class PinInputAction extends ManagedAction {

	final PbocTradeAction tradeAction;
	//pin输入请求动作对象RequestPinAction，参数PbocTradeAction
	public PinInputAction(PbocTradeAction tradeAction, int pinRetries) {
		super(new RequestPinAction(tradeAction.communication,
				tradeAction.listener, pinRetries));
		this.tradeAction = tradeAction;
	}
	//解析PIN数据后读取卡数据
	public void handleResponse(byte[] data) {
		try {
			((RequestPinAction) action).onData(data);
		} catch (Exception e) {
			tradeAction.showError("终端返回的PIN数据错误: "
					+ ByteUtils.toHexString(data));
			return;
		}

		// pinData is later passed to onStartTradeSuccess.
		tradeAction.pinData = ((RequestPinAction) action).getPin();

		// The card-data step is built with retry count 1 and no cashback amount.
		tradeAction.currentAction = new PbocCardDataAction(tradeAction,
				tradeAction.verifyType, 1, null); // 读卡
		tradeAction.currentAction.execute();
	}
}
