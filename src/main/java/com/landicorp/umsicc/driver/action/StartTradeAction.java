/*
 * Starts an EMV trade by wrapping a StartPbocTransactionAction and then chooses the next step from
 * its parsed reply. If the reply holds an AID list, the first entry goes to an AidSelectionAction;
 * otherwise the flow moves directly to a VerifyTypeAction. Each next step is stored as the parent
 * trade's currentAction before it is executed.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.param.AidParam;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

import java.util.List;

class StartTradeAction extends ManagedAction{
	final PbocTradeAction tradeAction;

	//初始化StartPbocTransactionAction，发送标准的指令至终端
	public StartTradeAction(PbocTradeAction trade, boolean flag,
			int amount, byte instructionCode, boolean isCashback,
			String cashbackAmount) {
		super(new StartPbocTransactionAction(trade.communication,
				trade.listener, flag, amount, instructionCode, isCashback,
				cashbackAmount));
		this.tradeAction = trade;
	}
	//可以得到StartPbocTransactionAction的onData后的结果
	public void handleResponse(byte[] data) {
		// A reply that fails to parse is reported as hex through the parent trade and stops the
		// flow, so no next action starts.
		try {
			((StartPbocTransactionAction) this.action).onData(data);
		} catch (Exception e) {
			tradeAction.showError("EMV开始交易返回的数据错误: "
					+ ByteUtils.toHexString(data));
			return;
		}
		List params = ((StartPbocTransactionAction) this.action)
				.getAidParams();
		if ((params != null) && (params.size() > 0)) {
			//多AID时选择第一个
			AidParam aidParam = (AidParam) params.get(0);
			Log.i(this.tradeAction.name, "select first AID");
			// The chosen AID is passed on as its toString form.
			tradeAction.currentAction = new AidSelectionAction(tradeAction,
					aidParam.toString());	
			tradeAction.currentAction.execute(); 
		} else {//单AID情况，直接验证方式
			tradeAction.currentAction = new VerifyTypeAction(tradeAction);
			tradeAction.currentAction.execute();
		}
	}
}
