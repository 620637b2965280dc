package com.ec2.yspay.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ec2.yspay.DataCallback;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.response.OrderListResponse2;

/**
 * 接口请求任务基类
 */
public abstract class BaseTask extends AsyncTask<String, Integer, Boolean> {

	interface CancelListener {
		void onCancelled();
	}

	/** 只关心成功的调用方 */
	public interface Handler {
		void onSuccess();
	}

	protected Context context;
	protected Context mContext;
	protected ResponseCallback listener;
	protected ApiClient client = new ApiClient();
	protected ApiClient httpClient = client;
	CancelListener cancelListener;

	private boolean showProgress;
	private String progressMessage = "请稍候...";
	private ProgressDialog progressDialog;

	public BaseTask(Context context) {
		this.context = context;
		this.mContext = context;
	}

	public static ApiClient.Call newCall(Request request) {
		return new ApiClient.Call(request);
	}

	protected ApiClient.Call encode(Request request) {
		return client.execute(request);
	}

	@Override
	protected void onPreExecute() {
		Context ctx = context != null ? context : mContext;
		if (showProgress && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
			progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage(progressMessage);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new TaskCancelListener(this));
			progressDialog.show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return executeInBackground(params);
	}

	protected Boolean executeInBackground(String... params) {
		return runRequest(params);
	}

	protected Boolean runRequest(String... params) {
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onRequestFinished(result);
	}

	protected void onRequestFinished(Boolean result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void setCallback(ResponseCallback callback) {
		this.listener = callback;
	}

	public void setCallback(final DataCallback callback) {
		this.listener = new ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				callback.execute(result instanceof OrderListResponse2 ? ((OrderListResponse2) result).getOrders() : result);
			}

			@Override
			public void onFailure(Object exception) {
				showFailure(exception);
			}
		};
	}

	public void setHandler(final Handler handler) {
		this.listener = new ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				handler.onSuccess();
			}

			@Override
			public void onFailure(Object exception) {
				showFailure(exception);
			}
		};
	}

	private void showFailure(Object response) {
		if (response instanceof BaseResponse2 && mContext != null)
			ToastUtil.show(mContext, ((BaseResponse2) response).getMessage());
	}

	public void setOnResultListener(ResponseCallback callback) {
		setCallback(callback);
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void setShowLoading(boolean showLoading) {
		setShowProgress(showLoading);
	}

	public void setShowDialog(boolean showDialog) {
		setShowProgress(showDialog);
	}

	public void setProgressMessage(String message) {
		this.progressMessage = message;
	}

	public void setLoadingMessage(String message) {
		setProgressMessage(message);
	}
}
