/*
 * Loads a key through the factory's buildKeyLoadType2 command, using the four values given at
 * construction. The reply is only logged, not parsed. onLoadWorkKeySucc on the EmvL1CmdListener
 * signals success, and the communication, parameter and trade hooks do nothing.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

/**
 * 设置pin密钥
 */
public class LoadPinKeyAction extends InstructionAction {
	private static final String TAG = "LoadPinKeyAction";
	private int keyIndex;//密钥索引
	private int keyLength;//密钥长度
	private String keyData;//密钥数据
	private String keyCheck;//密钥校验值

	/**
	 * Nothing is validated here; the values reach the factory exactly as passed, including null
	 * strings or a length that doesn't match the data.
	 */
	public LoadPinKeyAction(LandiCommunication communication,
			BaseListener listener, int keyIndex, int keyLength, String keyData,
			String keyCheck) {
		super(communication, listener);
		this.keyIndex = keyIndex;
		this.keyLength = keyLength;
		this.keyData = keyData;
		this.keyCheck = keyCheck;
	}

	protected void notifyCommunication(CommunicationListener listener) {

	}

	/**
	 * This is the same callback as the other key-load actions, so it doesn't identify which key
	 * type was loaded.
	 */
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onLoadWorkKeySucc();
	}

	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	protected void notifyTrade(PbocTradeListener listener) {

	}

	public void onData(byte[] data) {
		Log.d(TAG, "Load pin key success");
	}
	//返回经过封装处理后的load pin key 指令
	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildKeyLoadType2(keyIndex,
				keyLength, keyData, keyCheck);
	}

}
