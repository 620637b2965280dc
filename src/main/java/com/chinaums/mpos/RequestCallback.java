/*
 * NetRequestTask calls one of these methods for each finished request, or none of them when the
 * session has expired.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.net.base.BaseResponse;

public interface RequestCallback {
	
	public void onTimeout(Context context);
	
	public void onSuccess(Context context, BaseResponse response);
	
	public void onError(Context context, String code, String message, BaseResponse response);
	
}
