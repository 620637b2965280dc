/*
 * Turns the device's PIN-entry completion event into one pos.onReturnPINResult or pos.onError
 * call. Branches are tested in order: user cancel, success, failure, then a bare exception. An
 * event that matches none of them reports nothing. Any exception thrown while decoding is reported
 * as a COMM_ERROR.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30Pos$2 implements DeviceEventListener<PinInputFinishedEvent> {
	final NewlandMe30Pos pos;

	NewlandMe30Pos$2(NewlandMe30Pos pos) {
		this.pos = pos;
	}

	public void onEvent(PinInputFinishedEvent event, Handler handler) {
		this.onPinInputFinished(event, handler);
	}

	public void onPinInputFinished(PinInputFinishedEvent event, Handler handler) {
		try {
			if (event.isUserCanceled()) {
				System.out
						.println("cancel----------------------------------------------------");
				this.pos.onReturnPINResult(PINResult.CANCEL, "", "");
			} else {
				String ksn;
				if (event.isSuccess()) {
					PINResult pinResult = PINResult.ENTERED;
					// Keeps the first 16 characters of the ksn hex text. A shorter string throws,
					// and the outer catch reports it as a COMM_ERROR.
					ksn = ISOUtils.hexString(event.getKsn()).substring(0, 16);
					String epin = ISOUtils.hexString(event.getEncrypPin())
							.replaceAll(" ", "");
					// an all-zero PIN block means the PIN entry was bypassed
					if (epin.contains("0000000000000000")) {
						// The test matches 16 zero digits anywhere in the block, not only a block
						// that is all zeros. Both values are emptied before BYPASS is reported.
						epin = "";
						ksn = "";
						pinResult = PINResult.BYPASS;
					}

					this.pos.onReturnPINResult(pinResult, ksn, epin);
				} else if (event.isFailed()) {
					Exception e;
					// A DeviceInvokeException carrying the marker text, or a
					// ProcessTimeoutException, counts as a cancel rather than an error. A null
					// message here throws and lands in the outer catch.
					if ((e = (Exception) event.getException()) instanceof DeviceInvokeException
							&& e.getLocalizedMessage().contains("nativeCode:06")) {
						this.pos.onReturnPINResult(PINResult.CANCEL, "", "");
					} else if (e instanceof ProcessTimeoutException) {
						this.pos.onReturnPINResult(PINResult.CANCEL, "", "");
					} else {
						this.pos.onError(ErrorCode.COMM_ERROR, "密码输入失败");
					}
				} else if (event.getException() != null) {
					if (event.getException() instanceof ProcessTimeoutException) {
						this.pos.onError(ErrorCode.TIMEOUT, "密码输入超时");
					} else {
						this.pos.onError(ErrorCode.COMM_ERROR, "密码输入失败");
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.pos.onError(ErrorCode.COMM_ERROR, "输入密码失败");
		}

	}

	@Deprecated
	public Handler getUIHandler() {
		return null;
	}
}
