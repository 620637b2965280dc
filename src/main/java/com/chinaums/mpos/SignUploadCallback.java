/*
 * Network callback for the request sent after signing. The response is never read. Timeout,
 * success and error are handled the same way: the transaction's sign file is removed through
 * SignFileManager and then callCompleteSigning is invoked.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;
import com.chinaums.mpos.net.base.BaseResponse;

public class SignUploadCallback extends BaseCallback {

	final ElectricSignatureMsgActivity activity;

	public SignUploadCallback(ElectricSignatureMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context ctx) {
		// The file is removed even on timeout, so nothing here keeps it for another upload
		// attempt.
		SignFileManager.getInstance().removeSignFile(ElectricSignatureMsgActivity.getTransactionInfo(activity).signFile);
      ElectricSignatureMsgActivity.callCompleteSigning(activity);
	}

	@Override
	public void onSuccess(Context ctx, BaseResponse resp) {
		SignFileManager.getInstance().removeSignFile(ElectricSignatureMsgActivity.getTransactionInfo(activity).signFile);
      ElectricSignatureMsgActivity.callCompleteSigning(activity);
	}

	@Override
	public void onError(Context ctx,String code,String message,BaseResponse r) {
		SignFileManager.getInstance().removeSignFile(ElectricSignatureMsgActivity.getTransactionInfo(activity).signFile);
      ElectricSignatureMsgActivity.callCompleteSigning(activity);
	}
}
