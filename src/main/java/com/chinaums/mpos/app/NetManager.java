/*
 * Builds encrypted request packets from `BaseRequest` objects, decodes encrypted replies into
 * typed `BaseResponse` objects, and starts a `NetRequestTask` for each asynchronous send. One
 * shared instance comes from `getInstance`. The static `decodeResponse`, `encodePacket` and
 * `getTransporter` helpers give outside code access to the private encode/decode steps and to the
 * transporter. `transporter` is created only in `init`, so `getTransporter` returns null until
 * `init` has run.
 */
package com.chinaums.mpos.app;

import android.content.Context;

import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.Lifecycle;
import com.chinaums.mpos.NetRequestTask;
import com.chinaums.mpos.PacketEncoder;
import com.chinaums.mpos.RequestCallback;
import com.chinaums.mpos.SecureResponseDecoder;
import com.chinaums.mpos.net.TcpTransporter;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.BaseResponse;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.RandomStringUtils;

public class NetManager implements Lifecycle {
	private static NetManager instance;
	private TcpTransporter transporter;

	private <T extends BaseResponse> T parseResponse(byte[] data,
			Class<T> responseClass, String secureKey) throws Exception {
		// A null or zero-length decrypted result throws a network data error before any JSON
		// parsing is tried.
		byte[] message = SecureResponseDecoder.decryptResponse(data, secureKey);
		if ((message == null) || (message.length == 0)) {
			throw new Exception("网络数据错误");
		}
		// Trimming strips surrounding whitespace from the decoded UTF-8 text before it is logged
		// and parsed.
		String msg = new String(message, "UTF-8").trim();

		AppLogger.info("应答报文: {}", new Object[] { msg });
		return BaseResponse.fromJsonString(msg, responseClass);
	}

	public static BaseResponse decodeResponse(NetManager manager, byte[] data,
			Class responseClass, String secureKey) throws Exception {
		return manager.parseResponse(data, responseClass, secureKey);
	}

	public static void send(Context context, BaseRequest request,
			TIMEOUT timeout,
			Class<? extends BaseResponse> clazz, RequestCallback callback) {
		// This overload always passes true as the task's progress flag.
		getInstance().sendAsync(context, request, timeout, clazz, true, callback);
	}
	
	public static void send(Context context, BaseRequest request,
			TIMEOUT timeout,
			Class<? extends BaseResponse> clazz, boolean track, RequestCallback callback) {
		// The `track` argument is forwarded as the task's progress flag.
		getInstance().sendAsync(context, request, timeout, clazz, track, callback);
	}

	private byte[] encodeRequest(BaseRequest request, String secureKey) throws UnsupportedEncodingException {
		String requestStr = request.toJsonString();

		AppLogger.info("请求报文: " + requestStr);
		// An empty JSON object "{}" is sent as a zero-length body, so only the function code
		// travels with the encryption.
		byte[] body = "{}".equals(requestStr) ? new byte[0] : requestStr.getBytes("UTF-8");

		return PacketEncoder.encryptMessage(body, request.getFunctionCode(), secureKey);
	}

	public static byte[] encodePacket(NetManager manager, BaseRequest request,
			String secureKey) throws UnsupportedEncodingException {
		return manager.encodeRequest(request, secureKey);
	}

	private void sendAsync(Context context, BaseRequest request, TIMEOUT timeout,
			Class<? extends BaseResponse> clazz, boolean progress, RequestCallback callback) {
		// If validation fails, a toast is shown and the method returns; no task is created and the
		// callback is never invoked.
		if (!request.validate()) {
			DialogUtils.showToast(context, "请求报文参数有错误，请检查报文");
			return;
		}
		
		// Each send gets a fresh 16-character alphanumeric id, which is handed to the task.
		String uuid = RandomStringUtils.randomAlphanumeric(16);
		
		String message[] = request.getRequestingMsg();
		
		NetRequestTask task = new NetRequestTask(this, progress, context,
				message, request, uuid, 
				timeout, clazz, callback);
		task.execute();
	}
	
	public static TcpTransporter getTransporter(NetManager manager) {
		return manager.transporter;
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public static synchronized NetManager getInstance() {
		if (instance == null) {
			instance = new NetManager();
		}

		return instance;
	}

	private NetManager() {
	}

	@Override
	public void release() {
	}

	@Override
	public void init(Context context) {
		// Each call to `init` replaces the transporter with a new one.
		transporter = new TcpTransporter();
	}

	public enum TIMEOUT {
		/**
		 * The raw values run from 10000 for `FAST` up to 90000 for `VERY_SLOW`; `getValue` returns
		 * them unchanged.
		 */
		FAST(10000), NORMAL(30000), SLOW(60000), VERY_SLOW(90000);

		private int value;

		private TIMEOUT(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
