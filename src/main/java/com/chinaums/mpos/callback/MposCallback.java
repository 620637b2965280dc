package com.chinaums.mpos.callback;

import android.os.Bundle;

/**
 * 交易结果的回调接口
 */
public  interface MposCallback {
	/**
	 * 交易结果的回调
	 * @param bundle 封装回调信息，包括是否成功，以及失败信息
	 */
	void umsTransactionResult(Bundle bundle);
}
