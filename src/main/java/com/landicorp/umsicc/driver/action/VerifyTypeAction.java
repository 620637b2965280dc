/*
 * Sends the transaction-data command with the trade's flow tag and chooses from the reply how the
 * trade continues. The full flow decodes the verify type and card number and branches on them; the
 * simple flow treats the reply as the final result.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

/**
 * EMV流程交易步骤：开始EMV交易->AID选择->客户验证类型判断
 * 
 */
class VerifyTypeAction extends ManagedAction {
	final PbocTradeAction tradeAction;

	//开始标准DF71 
	public VerifyTypeAction(PbocTradeAction tradeAction) {
		super(new PbocTransactionDataAction(tradeAction.communication,//打包开始标准EMV指令
				tradeAction.listener, tradeAction.flowTag));
		this.tradeAction = tradeAction;
	}
	//解析回复数据并处理cvm
	public void handleResponse(byte[] data) {
		if (tradeAction.fullProcess) {
			try {
				((PbocTransactionDataAction) action).onData(data);
			} catch (Exception e) {
				tradeAction
						.showError("完整流程，EMV交易处理终端返回的数据错误: "
								+ ByteUtils.toHexString(data));
				return;
			}

			// verifyType comes from the reply's result code and selects the branch below.
			tradeAction.verifyType = ((PbocTransactionDataAction) action)
					.getResultCode();
			tradeAction.verifyData = ((PbocTransactionDataAction) action)
					.getCardNumber();
			//处理返回的tag DF71
			if (tradeAction.instructionCode == (byte) 0x62) {
				// 读卡数据
				tradeAction.currentAction = new PbocCardDataAction(tradeAction,
						tradeAction.verifyType, 1, null);
				// With instruction code 0x62, PIN entry is skipped whatever the verify type.
				tradeAction.currentAction.execute();
			} else {
				// Only type 0x01 continues to PIN input. Types 0x02 and 0x05 end the trade with
				// onError, and any other value is only logged, so the listener hears nothing.
				switch (tradeAction.verifyType) {
				case 0x01:
					tradeAction.currentAction = new PinInputAction(tradeAction,
							tradeAction.pinRetries);
					tradeAction.currentAction.execute();
					break;
				case 0x02:
					tradeAction.listener.onError(0x00, "暂不支持脱机PIN");
					break;
				case 0x05:
					tradeAction.listener.onError(0x00, "暂不支持证件验证");
					break;
				default:
					Log.e(tradeAction.name, "unknown verify type "
							+ tradeAction.verifyType);
					break;
				}
			}
		} else {
			// Built with null communication, a null listener and zero values, this action serves
			// only to parse the reply for handleResponse.
			ContinueTradeAction continueTransaction = new ContinueTradeAction(
					null, null, 0, 0, null);
			tradeAction.handleResponse(data, continueTransaction);
		}
	}
}
