/*
 * Handles the result of DataInitManager's request. On success it casts the result to ResponseData
 * and stores its value and term id on the MyApplication instance; on failure it logs the error
 * message.
 */
package com.ec2.yspay.common;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ResponseData;

 class DataInitCallback implements ResponseCallback {
	final DataInitManager manager;
	
	 DataInitCallback(DataInitManager manager) {
		this.manager = manager;
	}


	@Override
    public void onSuccess(Object result) {
        ResponseData res = (ResponseData) result;
        MyApplication.instance.initData = res.getValue();
        MyApplication.instance.initExtra = res.getTermId();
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
