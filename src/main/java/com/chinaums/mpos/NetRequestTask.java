/*
 * Runs one request over TCP on a background thread and reports the outcome to a RequestCallback.
 * doInBackground builds risk info, encodes the packet, transmits it with the chosen timeout and
 * decodes the reply. Any exception becomes the task's result instead of being thrown. Transport
 * progress goes through TaskProgressCallback into publishProgress and is shown as dialog text.
 * onPostExecute dispatches on the result's type: when the context is an Activity it posts one of
 * the Show...Runnable classes through runOnUiThread, and otherwise it calls the callback directly.
 */
package com.chinaums.mpos;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.net.NoSessionException;
import com.chinaums.mpos.net.SystemException;
import com.chinaums.mpos.net.TcpTransporter;
import com.chinaums.mpos.net.TimeoutException;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.BaseResponse;

public class NetRequestTask extends
		AsyncTask<Void, TcpMessage, Object> {

	final NetManager manager;
	private final boolean showProgress;
	private final Context context;
	/**
	 * Dialog texts: index 0 is for loading and sending, 1 for any other stage and 2 for receiving.
	 * Progress updates are skipped when fewer than three are given.
	 */
	private final String[] messages;
	private final BaseRequest request;
	private final String requestKey;
	private final NetManager.TIMEOUT timeout;
	private final Class responseClass;
	private final RequestCallback callback;

	public NetRequestTask(NetManager manager, boolean showProgress, Context context, 
			String[] messages, BaseRequest request, String requestKey, 
			NetManager.TIMEOUT timeout, Class responseClass, RequestCallback callback) {
		this.manager = manager;
		this.showProgress = showProgress;
		this.context = context;
		this.messages = messages;
		this.request = request;
		this.requestKey = requestKey;
		this.timeout = timeout;
		this.responseClass = responseClass;
		this.callback = callback;
	}

	protected Object doRequest(Void... params) {
		Object response;
		try {
			TcpMessageListener _progressCallback = new TaskProgressCallback(this);
			// Risk info is built from the current merchant key before encoding, so it is included
			// in the encoded packet.
			request.riskInfo = request.buildRiskInfo(SessionData.getMerchantKey());
			byte[] requestData = NetManager.encodePacket(this.manager, request, this.requestKey);
			TcpTransporter transporter = NetManager.getTransporter(this.manager);
			// Returns the reply bytes; transport stages are reported to the listener while the
			// call runs.
			byte[] responseData = transporter.transmit
						(requestData,  timeout.getValue(), _progressCallback);
			response =  NetManager.decodeResponse(this.manager, responseData, responseClass, requestKey);
		}
		catch (Exception e) {
			// the exception is handed to onPostExecute as the result
			response = e;
		}
		return response;
	}

	/**
	 * Called from the background work through TaskProgressCallback; publishProgress hands the
	 * message to onProgressUpdate on the UI thread.
	 */
	void reportProgress(TcpMessage msg) {
		publishProgress(msg);
	}

	protected void showProgress(TcpMessage... values) {
		if (messages.length < 3) {
			return;
		}
		// Only the newest message of a batch is shown; earlier ones in the same batch are dropped.
		TcpMessage msg = values[values.length - 1];
		if (msg.direction == TcpTransporter.Direction.Sending) {
			DialogUtils.updateDialogMessage(context, messages[0], "");
		}
		else if (msg.direction == TcpTransporter.Direction.Receiving) {
			DialogUtils.updateDialogMessage(context, messages[2], "");
		}
		else {
			DialogUtils.updateDialogMessage(context, messages[1], "");
		}
	}


	@Override
	protected Object doInBackground(Void... params) {
		return this.doRequest(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if (showProgress) {
				DialogUtils.dismissDialog();
			}
			// A null result means decoding produced no response, and it is reported as a
			// communication error.
			if (result == null) {
				AppLogger.warn("没有应答数据");
				if (this.context instanceof Activity) {
					((Activity) context).runOnUiThread
						(new ShowCommErrorRunnable(this, this.callback, this.context));
				}
				else {
					this.callback.onError(this.context, null, "通讯错误！", null);
				}
				return;
			}
			if (result instanceof BaseResponse) {
				BaseResponse response = (BaseResponse) result;
				boolean hasError;
				// hasError can itself throw on a malformed reply. That case is reported with the
				// exception's message and the partly read response.
				try {
					hasError = response.hasError();
				}
				catch (Exception e) {
					AppLogger.error("应答报文异常: ", e);
					if (this.context instanceof Activity) {
						((Activity) context).runOnUiThread
								(new ShowExceptionRunnable(this, this.callback, context, e, response));
					}
					else {
						this.callback.onError(context, null, e.getLocalizedMessage(), response);
					}
					return;
				}
				if (hasError) {
					if (this.context instanceof Activity) {
						((Activity) context).runOnUiThread
							(new ShowErrorRunnable(this, this.callback, context, response));
					}
					else {
						this.callback.onError(context, response.getErrorCode(), 
								response.getErrorMsg(), response);
					}
				}
				else {
					if (this.context instanceof Activity) {
						((Activity) context).runOnUiThread
							(new ShowSuccessRunnable(this, this.callback, context, response));
					}
					else {
						this.callback.onSuccess(context, response);
					}
				}
			}
			else if (result instanceof TimeoutException) {
				AppLogger.error("应答超时: ", (TimeoutException) result);
				if (this.context instanceof Activity) {
					((Activity) context).runOnUiThread
						(new ShowTimeoutRunnable(this, this.callback, this.context));
				}
				else {
					this.callback.onTimeout(this.context);
				}
			}
			else if (result instanceof SystemException) {
				SystemException se = (SystemException) result;
				AppLogger.error("系统错误: ", se);
				if (this.context instanceof Activity) {
					((Activity) context).runOnUiThread
						(new ShowSystemErrorRunnable(this, this.callback, context, se));
				}
				else {
					this.callback.onError(context, se.getErrorCode(), se.getMessage(), null);
				}
			}
			else if (result instanceof NoSessionException) {
				NoSessionException se = (NoSessionException) result;
				AppLogger.error("会话超时: ", se);
				if (this.context instanceof Activity) {
					((Activity) context).runOnUiThread
						(new ShowSessionTimeoutRunnable(this, context, se));
				}
				else {
					SessionData.clear(this.context);
				}
			}
			else {
				AppLogger.error("其他异常: ", (Exception) result);
				if (this.context instanceof Activity) {
					((Activity) context).runOnUiThread
						(new ShowNetworkErrorRunnable(this, this.callback, this.context));
				}
				else {
					this.callback.onError(this.context, null, "网络数据错误", null);
				}
			}
		}
		catch (Exception e) {
			ExceptionHandler.report(e);
		}
	}

	@Override
	protected void onPreExecute() {
		try {
			if (showProgress) {
				// Requires messages to have at least one entry whenever showProgress is true.
				DialogUtils.showLoadingDialog(this.context, messages[0], false);
			}
		}
		catch (Exception e) {
			ExceptionHandler.report(e);
		}
	}

	@Override
	protected void onProgressUpdate(TcpMessage... values) {
		showProgress(values);
	}

}
