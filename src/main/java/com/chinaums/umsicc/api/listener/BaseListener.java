package com.chinaums.umsicc.api.listener;

public interface BaseListener {
	void onError(int errorCode, String errorInfo);
}
