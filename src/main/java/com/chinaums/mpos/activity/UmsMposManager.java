package com.chinaums.mpos.activity;

import android.os.Bundle;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.callback.MposCallback;

/**
 * SDK对外接口：保存调用方的交易结果回调，SDK界面结束时回传结果
 */
public class UmsMposManager {

	private static UmsMposManager instance = new UmsMposManager();

	private MposCallback mposCallback;

	private UmsMposManager() {
	}

	public static UmsMposManager getInstance() {
		return instance;
	}

	public void setMposCallback(MposCallback callback) {
		this.mposCallback = callback;
	}

	/**
	 * 回传交易结果
	 */
	public void callResultListener(Bundle bundle) {
		if (mposCallback != null) {
			bundle.putString("environment", ConfigManager.isNotPluginEnv() ? "1" : "0"); // 1: 非生产环境
			mposCallback.umsTransactionResult(bundle);
		}
	}
}
