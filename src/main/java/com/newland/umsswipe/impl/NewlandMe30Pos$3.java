/*
 * Handles PIN-entry completion during a card transaction and moves the transaction on. On success,
 * the ksn and encrypted PIN go into pos.data, pbocOptionNow decides whether to finish EMV or flag
 * a reversal, and pos.data goes to onRequestOnlineProcess. Cancels and timeouts end with a CANCEL
 * PIN result or a TERMINATED transaction. Other failures and decoding exceptions become errors.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30Pos$3 implements DeviceEventListener<PinInputFinishedEvent> {
	final NewlandMe30Pos pos;

	NewlandMe30Pos$3(NewlandMe30Pos pos) {
		this.pos = pos;
	}

	public void onEvent(PinInputFinishedEvent event, Handler handler) {
		this.onPinInputFinished(event, handler);
	}

	public void onPinInputFinished(PinInputFinishedEvent event, Handler handler) {
		try {
			if (event.isUserCanceled()) {
				System.out.println("isUserCanceled---------------------");
				this.pos.onReturnPINResult(PINResult.CANCEL, "", "");
				// A user cancel reports both the CANCEL PIN result and a TERMINATED transaction
				// with an empty extras table.
				this.pos.onReturnTransactionResult(
						TransactionResult.TERMINATED, new Hashtable());
			} else {
				String epin;
				String ksn;
				if (event.isSuccess()) {
					System.out.println("isSuccess---------------------");
					PINResult pinResult = PINResult.ENTERED;
					epin = ISOUtils.hexString(event.getEncrypPin()).replaceAll(" ", "");
					ksn = ISOUtils.hexString(event.getKsn()).substring(0, 16);
					// an all-zero PIN block means the PIN entry was bypassed
					if (epin.contains("0000000000000000")) {
						epin = "";
						ksn = "";
						pinResult = PINResult.BYPASS;
					}

					// Both keys are written on every success, as empty strings on BYPASS, so
					// values from an earlier entry never reach the online request.
					this.pos.data.put(
							NewlandMe30Pos.OnlineProcessKey.pinKsn.toString(), ksn);
					this.pos.data.put(
							NewlandMe30Pos.OnlineProcessKey.encPIN.toString(), epin);
					// The two option groups do not overlap, so at most one of finishEmv and
					// needReversel runs. Any other option only stores the data and requests online
					// processing.
					if (PbocOption.ONLINE_CANCEL.equals(this.pos.pbocOptionNow)
							|| PbocOption.ONLINE_INQUIRY
									.equals(this.pos.pbocOptionNow)) {
						this.pos.logger.debug("pbocOption:"
								+ String.valueOf(this.pos.pbocOptionNow)
								+ ",finishEmv");
						this.pos.controller.finishEmv();
					}

					if (PbocOption.ONLINE_PAY.equals(this.pos.pbocOptionNow)
							|| PbocOption.ONLINE_CREDIT_FOR_LOAD
									.equals(this.pos.pbocOptionNow)
							|| PbocOption.ONLINE_OFFLINE_PAY
									.equals(this.pos.pbocOptionNow)) {
						this.pos.logger.debug("pbocOption:"
								+ String.valueOf(this.pos.pbocOptionNow)
								+ ",需要冲正");
						this.pos.needReversel();
					}

					// This call follows the puts, so the handed-over map already holds the PIN
					// fields.
					this.pos.onRequestOnlineProcess(this.pos.data);
				} else if (event.isFailed()) {
					System.out.println("isFailed---------------------");
					Exception exception;
					// Unlike the plain PIN flow, a timeout failure here terminates the
					// transaction, while the marker text only reports a CANCEL PIN result.
					if ((exception = (Exception) event.getException()) instanceof DeviceInvokeException
							&& exception.getLocalizedMessage().contains("nativeCode:06")) {
						this.pos.onReturnPINResult(PINResult.CANCEL, "", "");
					} else if (exception instanceof ProcessTimeoutException) {
						this.pos.onReturnTransactionResult(
								TransactionResult.TERMINATED, new Hashtable());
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
		} catch (Exception e) {
			e.printStackTrace();
			this.pos.onError(ErrorCode.COMM_ERROR, "输入密码失败");
		}

	}

	@Deprecated
	public Handler getUIHandler() {
		return null;
	}
}
