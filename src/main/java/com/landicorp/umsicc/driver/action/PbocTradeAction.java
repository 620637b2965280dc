/*
 * Drives one EMV trade as a chain of steps, starting with StartTradeAction. When each step's
 * response arrives, the step replaces currentAction with the next one and executes it; the last
 * step ends in handleResponse, which reports onStartTradeSuccess. sendRequest runs the current
 * step, and onResponse routes each reply to whichever step is current. The steps read flowTag,
 * fullProcess, instructionCode and pinRetries from this object and fill in verifyType, verifyData
 * and pinData along the way.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.ApduResponse;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

/**
 * 完成一个EMV交易，根据fullProcess的不同流程也不同
 * 
 */
public class PbocTradeAction extends InstructionAction {
	private static final String SIMPLE_TRADE_TAG = "DF710101";// 简单流程标识
	private static final String FULL_TRADE_TAG = "DF710106";// 完整流程标识

	byte instructionCode;// 指令代码
	ManagedAction currentAction;
	boolean fullProcess;// 交易流程标识
	int pinRetries;// 最大允许PIN重试次数

	private int tradeStatus;// 交易结果状态
	private int tradeCode;// 交易结果代码
	private String tradeInfo;// 交易结果信息
	private String tradeData;// 交易结果数据

	String verifyData;// 卡号
	String flowTag;// 流程标识
	int verifyType;// 客户验证方式
	String pinData;

	public PbocTradeAction(LandiCommunication communication,
			BaseListener listener, boolean fullProcess, int amount,
			byte instructionCode, boolean isCashback, String cashbackAmount,
			int pinRetries) {
		super(communication, listener);
		name = "PbocTradeAction";
		this.pinRetries = pinRetries;
		this.instructionCode = instructionCode;
		this.fullProcess = fullProcess;
		// The full flow sends DF710106 and the simple flow sends DF710101 as the flow tag, which
		// VerifyTypeAction passes on.
		if (fullProcess) {
			flowTag = FULL_TRADE_TAG;
		} else {
			flowTag = SIMPLE_TRADE_TAG;
		}

		// The first step is only built here; nothing is sent until sendRequest.
		currentAction = new StartTradeAction(this, fullProcess, amount,
				instructionCode, isCashback, cashbackAmount);
	}

	void handleResponse(byte[] data, ContinueTradeAction continueTransaction) {
		try {
			// A parse failure goes to showError and returns, so the listener gets onError instead
			// of a result.
			continueTransaction.onData(data); //解析DF71
		} catch (Exception e) {
			String errorMessage = (fullProcess) ? "完整流程，EMV继续交易处理返回的数据不对: "
					+ ByteUtils.toHexString(data) : "简单流程，EMV交易处理处理返回的数据不对: "
					+ ByteUtils.toHexString(data);
			showError(errorMessage);
			return;
		}

		communication.clearCurrentAction();

		tradeStatus = continueTransaction.getStatusFlag();
		tradeCode = continueTransaction.getResultCode();
		tradeInfo = continueTransaction.getDataHex();
		// The listener must be a PbocTradeListener, or the cast in the call below throws
		// ClassCastException.
		tradeData = continueTransaction.getDataText();

		((PbocTradeListener) PbocTradeAction.this.listener)
				.onStartTradeSuccess(verifyData, pinData, tradeStatus,
						tradeCode, tradeInfo, tradeData);
	}

	void showError(String errorMessage) {
		Log.e(this.name, errorMessage);
		communication.clearCurrentAction();
		// The listener gets error code 0x00 and a fixed message; the detailed text with the hex
		// data goes only to the log.
		PbocTradeAction.this.listener.onError(0x00, "终端返回的数据错误");
	}
 
	public void sendRequest() {
		log("sendInstruction");
		currentAction.execute();//执行当前交易步骤
	}

	public void onResponse(ApduResponse response) {//回复的指令状态，如处理成功或者失败
		byte[] tmp = response.getBytes();
		int sw = ByteUtils.toInt(tmp, response.getOffset());

		// Only status word 0x9000 advances the chain; any other status goes to handleErrorCode,
		// and the current step sees no data.
		if (sw == 0x9000) {
			currentAction.handleResponse(response.getData());
		} else {
			handleErrorCode(sw);
		}
	}
	//下面是InstructionAction虚方法，PbocTradeAction中都不用实现，因为没有发送原始指令
	public void onData(byte[] data) {
		throw new UnsupportedOperationException(this.name
				+ " is not a single instruction action");

	}

	protected Instruction createInstruction() {
		throw new UnsupportedOperationException(this.name
				+ " is not a single instruction action");
	}

}
