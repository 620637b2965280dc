/*
 * Starts one asynchronous HTTP request whose result DataInitCallback stores on the application
 * instance, so init returns before any data arrives.
 */
package com.ec2.yspay.common;

import android.content.Context;

import com.ec2.yspay.request.HttpRequestTask;

/**
 * 数据资源初始化。
 */
public class DataInitManager {
	
	
	private Context context;

	public DataInitManager(Context context) {
		super();
		this.context = context;
	}
	
	public void init(){
		requestData("1005");
	}
	
	private void requestData(String code){
		HttpRequestTask httpTask = new HttpRequestTask(context);
        httpTask.setRequestCode(code);
        httpTask.setCallback(new DataInitCallback(this));
        // No string arguments are passed; the request is identified only by the code set above.
        httpTask.execute(new String[0]);
	}
	
	
}
