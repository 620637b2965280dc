package com.ec2.yspay.common;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.ResponseData;

 class DataInitCallback implements ResponseCallback {
	final DataInitManager manager;
	
	 DataInitCallback(DataInitManager manager) {
		this.manager = manager;
	}


	@Override
    public void onSuccess(Object result) {
        ResponseData res = (ResponseData) result;
        MyApplication.instance.initData = res.getInitData();
        MyApplication.instance.initExtra = res.getInitExtra();
		Logger.info(DataInitManager.class.getSimpleName(),
				""+MyApplication.instance.initData+""+MyApplication.instance.initExtra);
    }

    @Override
    public void onFailure(Object result) {
        ResponseData res = (ResponseData) result;
        Logger.error(DataInitManager.class.getSimpleName(),
				""+res.getErrorMessage());
    }
}
