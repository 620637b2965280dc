/*
 * Runs the final AID selection for the chosen AID through a wrapped FinalSelectAidAction. When its
 * response arrives, it makes a new VerifyTypeAction the trade's current step and executes it.
 */
package com.landicorp.umsicc.driver.action;

/**
 * EMV流程交易步骤：开始EMV交易->AID选择->客户验证类型判断
 * 
 */
class AidSelectionAction extends ManagedAction {
	final PbocTradeAction tradeAction;
	//传入选中的AID
	public AidSelectionAction(PbocTradeAction tradeAction, String aidType) {
		super(new FinalSelectAidAction(tradeAction.communication, //选择AID指令
				tradeAction.listener, aidType));
		this.tradeAction = tradeAction;
	}
	//继续执行cvm(客户验证类型判断)
	public void handleResponse(byte[] data) {
		tradeAction.currentAction = new VerifyTypeAction(tradeAction);
		tradeAction.currentAction.execute();
	}
}
