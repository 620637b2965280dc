/*
 * Turns the device's PIN-entry-finished event into POS callbacks. A user cancel reports PINResult
 * CANCEL. A success stores the encrypted PIN and its KSN in the shared pos.data table and forwards
 * that table through onRequestOnlineProcess. Failures are sorted by exception type into a PIN
 * cancel, a TERMINATED result or an error code. Any exception thrown while handling becomes a
 * COMM_ERROR.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;
import com.newland.umsswipe.impl.NewlandMe30Pos.OnlineProcessKey;

import java.util.Hashtable;

class NewlandMe30PosClosure11 implements DeviceEventListener {
	final NewlandMe30Pos pos;

	NewlandMe30PosClosure11(final NewlandMe30Pos pos) {
		super();
		this.pos = pos;
	}

	public void onEvent(PinInputFinishedEvent event, Handler handler) {
		try {
			if (event.isUserCanceled()) {
				this.pos.onReturnPINResult(UMSSwipeBasic.PINResult.CANCEL, "", "");
			}else if (event.isSuccess()) {
				UMSSwipeBasic.PINResult pinResult = UMSSwipeBasic.PINResult.ENTERED;
				String encPin = ISOUtils.hexString(event.getEncrypPin()).replaceAll(" ", "");
				String sn = ISOUtils.hexString(event.getKsn()).substring(0, 16);
				// An encrypted PIN containing sixteen zeros counts as bypassed, and both stored
				// values become empty strings; the data is still forwarded below.
				if (encPin.contains("0000000000000000")) {
					sn = "";
					encPin = sn;
					pinResult = UMSSwipeBasic.PINResult.BYPASS;
				}

				this.pos.data.put(OnlineProcessKey.pinKsn.toString(), sn);
				this.pos.data.put(OnlineProcessKey.encPIN.toString(), encPin);
				if (UMSSwipeBasic.PbocOption.ONLINE_PAY.equals(this.pos.pbocOptionNow)) {
					// For an online payment, needReversel runs on its own thread, started before
					// the callback and not joined.
					new Thread(new NewlandMe30PosClosure11Task(this)).start();
				}

				this.pos.onRequestOnlineProcess(this.pos.data);
			} else if (event.isFailed()) {
				Exception exception = (Exception)event.getException();
				// A DeviceInvokeException whose message contains nativeCode:06 is reported as a
				// user cancel, not as a failure.
				if((exception instanceof DeviceInvokeException) && exception.getLocalizedMessage().contains("nativeCode:06")) {
					this.pos.onReturnPINResult(UMSSwipeBasic.PINResult.CANCEL, "", "");
				}else if(exception instanceof ProcessTimeoutException) {
					this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable());
				}else {
					this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
				}
			}
			else if (event.getException() != null) {
				if(event.getException() instanceof ProcessTimeoutException) {
					this.pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "密码输入超时");
				}else {
					this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
		}

	}

	@Override
	@Deprecated
	public Handler getUIHandler() {
		return null;
	}

	@Override
	public void onEvent(DeviceEvent event, Handler handler) {
		// Unchecked cast: any other event type throws ClassCastException, which is not caught
		// here.
		this.onEvent(((PinInputFinishedEvent)event), handler);
	}
}
