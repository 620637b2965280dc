/*
 * Listens to the EMV chip-card controller and turns its callbacks into POS results.
 * onRequestOnline collects card and track data into the shared pos.data table and either returns
 * it at once for track-2-only requests or starts PIN entry. onEmvFinished then maps the outcome to
 * approved, declined, cancelled, offline-inquiry or error callbacks, trying a reversal through
 * doReversel1 on failure. State is shared with the POS through its isReversel, isCancel,
 * isICcardTrade, data and pbocOptionNow fields, so pbocOptionNow must be set before the flow
 * starts.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.umsswipe.impl.NewlandMe30Pos.OfflineInquiryKey;
import com.newland.umsswipe.impl.NewlandMe30Pos.OnlineProcessKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class NewlandMe30PosClosure13 implements EmvControllerListener {
	final NewlandMe30Pos pos;

	NewlandMe30PosClosure13(final NewlandMe30Pos pos) {
		super();
		this.pos = pos;
	}

	/**
	 * Builds the APPROVED result for an online flow from four parts: a pipe-separated mark string
	 * of chip values, the card balance, the current order id, and the KSN plus script and TC data
	 * decoded from the encrypted field 55.
	 */
	private void buildApprovedResult(EmvTransInfo info) {
		String cardSeq = this.pos.getString(info.getCardSequenceNumber());
		String padding = "";
		// Pads the card sequence number with leading zeros to three characters, so "1" becomes
		// "001"; longer values are left as they are.
		if(cardSeq != null && cardSeq != "") {
			for(int length = cardSeq.length(); length < 3; ++length) {
				padding += "0";
			}
		}
		String csn = padding + cardSeq;

		// Each entry is LABEL:hex joined by |, for example AID:...|TC:...; CSN and APPLAB carry
		// text rather than hex.
		StringBuffer mark = new StringBuffer();
		String appLabel = info.getApp_lab() != null ? new String(info.getApp_lab()):"";
		mark.append("AID:")
		.append(this.pos.bytes2HexString(info.getAid_terminal()))
		.append("|")
		.append("TC:")
		.append(this.pos.bytes2HexString(info.getAppCryptogram()))
		.append("|")
		.append("TVR:")
		.append(this.pos.bytes2HexString(info.getTerminalVerificationResults()))
		.append("|")
		.append("TSI:")
		.append(this.pos.bytes2HexString(info.getTSI()))
		.append("|")
		.append("UNPR:")
		.append(this.pos.bytes2HexString(info.getUnpredictableNumber()))
		.append("|")
		.append("ATC:")
		.append(this.pos.bytes2HexString(info.getAppTransactionCounter()))
		.append("|")
		.append("AIP:")
		.append(this.pos.bytes2HexString(info.getApplicationInterchangeProfile()))
		.append("|")
		.append("CVR:")
		.append(this.pos.bytes2HexString(info.getCvmRslt()))
		.append("|")
		.append("Term Capa:")
		.append(this.pos.bytes2HexString(info.getTerminal_capabilities()))
		.append("|")
		.append("IAD:")
		.append(this.pos.bytes2HexString(info.getIssuerApplicationData()))
		.append("|")
		.append("CSN:")
		.append(csn)
		.append("|")
		.append("APPLAB:")
		.append(this.pos.getString(appLabel));

		UMSSwipeBasic.TransactionResult result = UMSSwipeBasic.TransactionResult.APPROVED;
		Hashtable resultData = new Hashtable();
		resultData.put("mark", this.pos.getString(mark.toString()));
		resultData.put("cardBalance", this.pos.getString(info.getPbocCardFunds()));
		resultData.put(OnlineProcessKey.orderId.toString(), this.pos.getString(this.pos.orderIdNow));
		try {
			// dealEncriptData must yield at least two entries: index 0 goes to tcData and index 1
			// to scriptData. Any exception here is only printed, so the result is still sent with
			// whatever keys were added before it.
			List<byte[]> scripts = this.pos.dealEncriptData(info.getEncript_ic55_data());
			// Only the first 16 hex characters of the KSN are kept.
			resultData.put(OnlineProcessKey.pbocKsn.toString(), this.pos.bytes2HexString(info.getKsn()).substring(0, 16));
			resultData.put(OnlineProcessKey.scriptData.toString(), this.pos.bytes2HexString(scripts.get(1)));
			// Inquiries carry no tcData.
			if(!this.pos.pbocOptionNow.equals(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY)) {
				resultData.put(OnlineProcessKey.tcData.toString(), this.pos.bytes2HexString(scripts.get(0)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.pos.onReturnTransactionResult(result, resultData);
	}

	/**
	 * Final EMV callback. The failure branch runs when the chip flow failed or a reversal has
	 * already been made; the success branch first clears the need for a reversal.
	 */
	@Override
	public void onEmvFinished(boolean isSuccess, EmvTransInfo info, boolean isOnline) throws Exception {
		this.pos.logger.debug("onEmvFinished()");
		this.pos.logger.debug("pboc结果：" + info.toString());
		if (!isSuccess || this.pos.isReversel) {
			Hashtable errorData = new Hashtable();
			// Execute results that carry their own message are reported as DECLINED with errCode
			// and errInfo, 254 becomes an UNKNOWN error and 252 a CANCEL. Any other code falls
			// through to the cancel and reversal handling below.
			if (info.getExecuteRslt()==249) {

				errorData.put("errCode", "249");
				errorData.put("errInfo", "纯电子现金卡片，余额不足");
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errorData);
				return;
			} else if (info.getExecuteRslt()==247) {

				errorData.put("errCode", "247");
				errorData.put("errInfo", "流水初始化失败，请联系厂商");
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errorData);
				return;
			} else if (info.getExecuteRslt()==246) {

				errorData.put("errCode", "246");
				errorData.put("errInfo", "脱机流水已满，请上送脱机流水");
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errorData);
				return;
			} else {
				if (info.getExecuteRslt()==254) {
					this.pos.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "IC卡损坏或缺少AID");
					return;
				}

				if (info.getExecuteRslt()==252) {
					this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.CANCEL, new Hashtable());
					return;
				}

				if (info.getExecuteRslt()==248) {

					errorData.put("errCode", "248");
					errorData.put("errInfo", "交易只支持电子现金，现金余额不足");
					this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errorData);
					return;
				} else if (info.getExecuteRslt()==253) {
					errorData.put("errCode", "253");
					errorData.put("errInfo", "脱机数据认证失败");
					this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errorData);
					return;
				} else if (info.getExecuteRslt()==245) {
					errorData.put("errCode", "245");
					errorData.put("errInfo", "圈存后金额大于卡片余额上限");
					this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errorData);
					return;
				}
			}
			// A cancelled trade is reported as CANCEL without trying a reversal.
			if (this.pos.isCancel) {
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.CANCEL, new Hashtable());
				return;
			}else {
				// A reversal is tried at most once; a true result from doReversel1 is kept in
				// isReversel, so later failures skip it.
				if(!this.pos.isReversel) {
					this.pos.isReversel = this.pos.doReversel1();
				}
				// A DECLINED result is sent only when no reversal was made and only for the online
				// options; for any other option nothing is reported here.
				if (!this.pos.isReversel) {
					try {
						switch (this.pos.pbocOptionNow) {
							case ONLINE_PAY:
							case ONLINE_CANCEL:
							case ONLINE_CREDIT_FOR_LOAD:
							case ONLINE_INQUIRY:
							case ONLINE_OFFLINE_PAY:
								UMSSwipeBasic.TransactionResult result = UMSSwipeBasic.TransactionResult.DECLINED;
								Hashtable resultData = new Hashtable();
								resultData.put(OnlineProcessKey.orderId.toString(), this.pos.getString(this.pos.orderIdNow));
								try {
									// Same field-55 decoding as the approved path, with the
									// exception likewise only printed.
									List<byte[]> scripts = this.pos.dealEncriptData(info.getEncript_ic55_data());
									resultData.put(OnlineProcessKey.pbocKsn.toString(), this.pos.bytes2HexString(info.getKsn()).substring(0, 16));
									resultData.put(OnlineProcessKey.scriptData.toString(), this.pos.bytes2HexString(scripts.get(1)));
									if(!this.pos.pbocOptionNow.equals(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY)) {
										resultData.put(OnlineProcessKey.tcData.toString(), this.pos.bytes2HexString(scripts.get(0)));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								this.pos.onReturnTransactionResult(result, resultData);
								break;
							default:
								break;
						}
					}catch (Exception e) {
						e.printStackTrace();
						this.pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "IC卡交易发生错误");
					}
				}
			}
		} else {
			// Marks the trade as not needing a reversal before any result is built.
			this.pos.noNeedReversel();
			try {
				// Online completion is reported as APPROVED only for the online options; other
				// options produce no callback here.
				if (isOnline) {
					switch (this.pos.pbocOptionNow) {
					case ONLINE_OFFLINE_PAY:
					case ONLINE_PAY:
					case ONLINE_CANCEL:
					case ONLINE_CREDIT_FOR_LOAD:
					case ONLINE_INQUIRY:
						buildApprovedResult(info);
						break;
					default:
						break;
					}
				} else {
					int executeResult = info.getExecuteRslt();
					// only these execute results complete the offline flow
					if (executeResult == 1 || executeResult == 0 || executeResult == 13 || executeResult == 17) {
						// A balance inquiry returns the balance, the load and single limits as
						// hex, and the PAN, then returns early.
						if(this.pos.pbocOptionNow.equals(UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_BALANCE)) {
							Hashtable balanceData = new Hashtable();
							balanceData.put(OfflineInquiryKey.Balance.toString(), this.pos.getString(info.getPbocCardFunds()));
							balanceData.put("CLoadLimit", this.pos.bytes2HexString(info.getCloadlimit()));
							balanceData.put("SingleLimit", this.pos.bytes2HexString(info.getSinglelimit()));
							balanceData.put(OfflineInquiryKey.PAN.toString(), this.pos.getString(info.getCardNo()));
							this.pos.onReturnOfflineInquiry(balanceData);
							return;
						}else if(this.pos.pbocOptionNow.equals(UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_TRANSACTIONS)) {
							Hashtable inquiryData = new Hashtable();
							// If the chip log yields no TransInfo list, the callback still fires,
							// without a Transactions key.
							if(TransInfoUtil.getTransInfo(info.getPbocLog()) != null) {
								ArrayList<TransInfo> transInfo = TransInfoUtil.getTransInfo(info.getPbocLog());
								List<HashMap<String, String>> transactions = new ArrayList<HashMap<String, String>>();
								for (TransInfo trans : transInfo) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("Merchant", this.pos.getString(trans.getTrmn()));
									map.put("Amount", this.pos.getString(String.valueOf(trans.getAnmout())));
									map.put("Type", this.pos.getString(trans.getType()));
									map.put("Time", this.pos.getString(trans.getTime()));
									transactions.add(map);
								}
								inquiryData.put(OfflineInquiryKey.Transactions.toString(), transactions);
							}
							this.pos.onReturnOfflineInquiry(inquiryData);
							return;
						}
						// Other options with an accepted execute result are reported through
						// qpbocResult as OFFLINE_ACCEPTED; execute results outside the four listed
						// values produce no callback.
						this.pos.qpbocResult(info, this.pos.mIdentifier, UMSSwipeBasic.TransactionResult.OFFLINE_ACCEPTED);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "IC卡交易发生错误");
			}
		}
		// Reached only by paths without an early return; each return above leaves isICcardTrade as
		// it was.
		this.pos.isICcardTrade = false;
	}

	/**
	 * A timeout is reported as TERMINATED straight away. Other errors are reported as TERMINATED
	 * only if no reversal was made, so a timeout is never reported twice. The flag is then cleared
	 * and the EMV run cancelled; exceptions inside this handler are only printed.
	 */
	@Override
	public void onError(EmvTransController controller, Exception error) {
		try {
			this.pos.logger.debug("EmvControllerListener.onError()");
			this.pos.logger.debug("e:" + error.getMessage());
			if (error instanceof ProcessTimeoutException) {
				this.pos.logger.debug("ProcessTimeoutException 3157");
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable());
			}

			error.printStackTrace();
			if (!this.pos.isReversel) {
				this.pos.isReversel = this.pos.doReversel1();
			}

			if (!this.pos.isReversel && !(error instanceof ProcessTimeoutException)) {
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable());
			}

			this.pos.isICcardTrade = false;
			controller.cancelEmv();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFallback(EmvTransInfo info) throws Exception {
		this.pos.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "IC卡交易发生错误");
	}

	/**
	 * Called when the chip flow needs online authorisation. It clears isCancel and replaces
	 * pos.data with a fresh table, which the PIN-finished listener later extends with pinKsn and
	 * encPIN before forwarding it.
	 */
	@Override
	public void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception {
		this.pos.logger.debug("------------------>onRequestOnline");
		this.pos.logger.debug("context:\n" + info.toString());

		try {
			this.pos.isCancel = false;
			this.pos.data = new Hashtable();
			this.pos.data.put(OnlineProcessKey.cardSeqNum.toString(), this.pos.getString(info.getCardSequenceNumber()));
			this.pos.data.put(OnlineProcessKey.PAN.toString(), this.pos.getString(info.getCardNo()));
			// Cancellation and track-2-only requests carry no field-55 data and no pbocKsn.
			if (!this.pos.pbocOptionNow.equals(UMSSwipeBasic.PbocOption.ONLINE_CANCEL) && !UMSSwipeBasic.PbocOption.GET_TRACK2.equals(this.pos.pbocOptionNow)) {
				this.pos.data.put(OnlineProcessKey.icData.toString(), this.pos.bytes2HexString(info.getEncript_ic55_data()));
				this.pos.data.put(OnlineProcessKey.pbocKsn.toString(), this.pos.bytes2HexString(info.getKsn()).substring(0, 16));
			}

			this.pos.data.put(OnlineProcessKey.encTrack2Ex.toString(), this.pos.bytes2HexString(info.getTrack_2_eqv_data()));
			// The track KSN is hex characters 20 through 35 of the same KSN value, while pbocKsn
			// uses characters 0 through 15.
			this.pos.data.put(OnlineProcessKey.trackKsn.toString(), this.pos.bytes2HexString(info.getKsn()).substring(20, 36));
			// For a track-2-only request, the collected data is the final APPROVED result and the
			// EMV run finishes without PIN entry.
			if (UMSSwipeBasic.PbocOption.GET_TRACK2.equals(this.pos.pbocOptionNow)) {
				this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.APPROVED, this.pos.data);
				controller.finishEmv();
			} else {
				this.pos.onReturnPAN(info.getCardNo());
				this.pos.startPininputInPboc(AccountInputType.USE_ACCOUNT, info.getCardNo());
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.pos.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "IC卡交易发生错误");
		}

	}

	@Override
	public void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception {
		this.pos.onDisplayText("pin输入");
	}

	/**
	 * Application selection needs no action here.
	 */
	@Override
	public void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception {
	}

	@Override
	public void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception {
		this.pos.onDisplayText("交易确认");
	}
}
