package com.newland.umsswipe.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.InfoType;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.security.AuthorizeDeviceResponse;
import com.newland.mtype.module.common.security.GetDeviceInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.module.common.swiper.ReadUmsSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;
import com.newland.umsswipe.cardbin.Cdvcm;
import com.newland.umsswipe.cardbin.ReadExcel;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.RunningModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NewlandMe30Pos implements UMSSwipeICC {

	private static final String API_VERSION = "NewlandME30_Android_Driver_3.0.0.2";
	private static final String CONTENT_FLAG = "*";
	private static final String STYLE_FLAG = "!";
	private static final String FEED_LINE = "feedline";
	private static final String TEXT = "text";
	private static final String ASC = "asc";
	private static final String HZ = "hz";
	private static final String LINE = "line";
	private static final String GRAY = "gray";
	private static final String PAUSE = "pause";
	private static final String Y_SPACE = "hyspace";
	private static final String ENTER = "\n";
	private static final String QR_CODE = "qrcode";
	private static final String BAR_CODE = "barcode";
	private static final String IMAGE = "image";
	/**
	 * The limit, in GBK bytes, on text held before one print call.
	 */
	private static final int MAX_LEN = 500;
	/**
	 * In seconds; used for every card, PIN, print and APDU wait.
	 */
	static final Integer TIMEOUT = 60;

	private static final String DECODE = "GBK";
	private static final String BATTERY_ERROR_INFO = "电量很低，无法保证正常交易，请充电";

	Context context;
	Device device;
	DeviceDriver driver;
	EmvTransController controller;
	Hashtable<String, String> data;
	ReadUmsSwiperResult readSwiperResult;
	GetDeviceInfo deviceInfo;
	String mIdentifier;
	private String amountString;
	String batteryLevel;
	UMSSwipeBasic.BatteryStatus batteryStatus;
	private String btaddr;
	private com.newland.mtype.module.common.iccard.ICCardType icCardType;
	TagConstent.BTDeviceInnerState btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
	Boolean isICcardTrade = false;
	boolean isReversel = false;
	boolean isCancel = false;
	UMSSwipeICCDelegate umsSwipeBasicDelegate;
	private boolean isUseCDCVM;
	private boolean isUseBINA;
	private boolean isUseBINB;
	private boolean isNeedPIN;
	private boolean isLimit;
	private String qpsLimit;
	private String binTables;

	/**
	 * Shared by getOfflineTransactionInfo and upgradeFirmware; the other calls start their own
	 * threads.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(10);

	public enum OfflineInquiryKey {
		PAN, Balance, Transactions, Merchant, Amount, Type, Time

	}

	public enum OnlineProcessKey {
		cardSeqNum, PAN, pbocKsn, icData, trackKsn, encTrack2Ex, pinKsn, encPIN, respCode, authCode, orderId, scriptData, tcData, reversalData
	}

	public enum DeviceInfoKey {
		bootLoaderVersion("bootLoaderVersion"), firmwareVersion("firmwareVersion"), hardwareVersion("hardwareVersion"), 
		batteryLevel("batteryLevel"), isCharging("isCharging"), isUsbConnected("isUsbConnected"), isAIDLoaded("isAIDLoaded"), 
		isRIDLoaded("isRIDLoaded"), manufacturer("manufacturer"), model("model"),
		isSupportedTrack1("isSupportedTrack1"), isSupportedTrack2("isSupportedTrack2"), 
		isSupportedTrack3("isSupportedTrack3"), isOldDevice("isOldDevice"),isSupportedPINPad("isSupportedPINPad"),
		isSupportedBluetooth("isSupportedBluetooth"), isSupportedLCD("isSupportedLCD"), isSupportedRFID("isSupportedRFID"),
		isSupportedIC("isSupportedIC"), isSupportedPrinter("isSupportedPrinter");

		private String value;

		DeviceInfoKey(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

	}

	public enum KSN_KEY {
		device_id("deviceId"), trackKsn("trackKsn"), pbocKsn("pbocKsn"), pinKsn("pinKsn");

		private String value;

		KSN_KEY(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	public enum CheckCardResultKey {
		trackKsn("trackKsn"), maskedPAN("maskedPAN"), cardholderName("cardholderName"), expiryDate("expiryDate"), serviceCode("serviceCode"), encTrack2Ex(
				"encTrack2Ex"), deviceId("deviceId"), encTrack2RSA("encTrack2RSA"), authData("authData");

		private String value;

		CheckCardResultKey(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

	}

	public NewlandMe30Pos(Context context) {
		this.context = context;
		// If the driver class cannot be loaded, driver stays null and startBluetooth ends in
		// onNoDeviceDetected.
		try {
			// 实例化设备驱动对象
			driver = (DeviceDriver) Class.forName("com.newland.me.MESeriesDriver").newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	MyDeviceLogger logger = DeviceLoggerFactory.getLogger("NewlandMe30Pos");

	// all delegate callbacks are posted to the main thread
	Handler mHandler = new Handler(Looper.getMainLooper()) {
	};

	private UMSSwipeBasic.PrintInfoResult infoResult = UMSSwipeBasic.PrintInfoResult.OK;
	String orderIdNow;
	UMSSwipeBasic.TransactionType transactionTypeNow;
	UMSSwipeBasic.PbocOption pbocOptionNow;

	EmvControllerListener emvControllerListener = new EmvControllerListener() {

		@Override
		public void onRequestSelectApplication(EmvTransController transController, EmvTransInfo emvTransInfo) {
			logger.debug("emvControllerListener------>onRequestSelectApplication");
			// Application selection is never offered. A card that asks for it ends the EMV
			// session, and selectApplication does nothing.
			transController.cancelEmv();
		}

		@Override
		public void onRequestTransferConfirm(EmvTransController transController, EmvTransInfo emvTransInfo) {
			logger.debug("emvControllerListener------>onRequestTransferConfirm");
			// Transfer confirmation is answered yes without asking the user.
			transController.transferConfirm(true);
		}

		@Override
		public void onRequestPinEntry(EmvTransController transController, EmvTransInfo emvTransInfo) {
			logger.debug("emvControllerListener------>onRequestPinEntry");
			// This only shows text. The PIN itself is requested later, from onRequestOnline.
			onDisplayText("pin输入");
		}

		@Override
		public void onRequestOnline(EmvTransController transController, EmvTransInfo emvTransInfo) {
			logger.debug("emvControllerListener------>onRequestOnline");
			isCancel = false;
			data = new Hashtable<>();
			try {
				data.put(OnlineProcessKey.cardSeqNum.toString(), getString(emvTransInfo.getCardSequenceNumber()));
				data.put(OnlineProcessKey.PAN.toString(), getString(emvTransInfo.getCardNo()));
				// Cancel and track-2-only requests carry no encrypted IC data and no pbocKsn.
				if (!UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(pbocOptionNow) && !UMSSwipeBasic.PbocOption.GET_TRACK2.equals(pbocOptionNow)) {
					data.put(OnlineProcessKey.icData.toString(), bytes2HexString(emvTransInfo.getEncript_ic55_data()));
					// pbocKsn is the first 8 bytes of the KSN (16 hex characters), and trackKsn
					// below is bytes 10 to 17 (characters 20 to 36). A KSN shorter than 18 bytes
					// throws and ends in onError.
					data.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(emvTransInfo.getKsn()).substring(0, 16));
				}
				data.put(OnlineProcessKey.orderId.toString(), getString(orderIdNow));
				data.put(OnlineProcessKey.encTrack2Ex.toString(), bytes2HexString(emvTransInfo.getTrack_2_eqv_data()));
				data.put(OnlineProcessKey.trackKsn.toString(), bytes2HexString(emvTransInfo.getKsn()).substring(20, 36));
				// A track-2-only request stops here with APPROVED. It never asks for a PIN or goes
				// online.
				if (UMSSwipeBasic.PbocOption.GET_TRACK2.equals(pbocOptionNow)) {
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.APPROVED, data);
					transController.finishEmv();
				} else {
					onReturnPAN(emvTransInfo.getCardNo());
					startPininputInPboc(AccountInputType.USE_ACCOUNT, emvTransInfo.getCardNo());
				}
			} catch (Exception e) {
				e.printStackTrace();
				NewlandMe30Pos.this.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "IC卡交易发生错误");
			}
		}

		// 联机批准: mark, 余额, TC 及脚本数据
		private Hashtable<String, String> onlineResult(EmvTransInfo info, boolean approved) {
			Hashtable<String, String> resultTable = new Hashtable<>();
			if (approved) {
				String cardSeq = getString(info.getCardSequenceNumber());
				// Pads the card sequence number to three digits: "1" becomes "001" and "12"
				// becomes "012". Three or more digits are left as they are.
				String csn = (cardSeq.length() < 3 ? "000".substring(cardSeq.length()) : "") + cardSeq;
				String appLabel = info.getApp_lab() != null ? new String(info.getApp_lab()) : "";
				resultTable.put("mark", "AID:" + bytes2HexString(info.getAid_terminal()) + "|TC:" + bytes2HexString(info.getAppCryptogram())
						+ "|TVR:" + bytes2HexString(info.getTerminalVerificationResults()) + "|TSI:" + bytes2HexString(info.getTSI())
						+ "|UNPR:" + bytes2HexString(info.getUnpredictableNumber()) + "|ATC:" + bytes2HexString(info.getAppTransactionCounter())
						+ "|AIP:" + bytes2HexString(info.getApplicationInterchangeProfile()) + "|CVR:" + bytes2HexString(info.getCvmRslt())
						+ "|Term Capa:" + bytes2HexString(info.getTerminal_capabilities()) + "|IAD:" + bytes2HexString(info.getIssuerApplicationData())
						+ "|CSN:" + csn + "|APPLAB:" + appLabel);
				resultTable.put("cardBalance", getString(info.getPbocCardFunds()));
			}
			resultTable.put(OnlineProcessKey.orderId.toString(), getString(orderIdNow));
			try {
				// Block 0 of the split data is the TC data and block 1 is the script data. With
				// fewer than two blocks the get throws and is caught, so the table still holds
				// orderId and pbocKsn but no script fields.
				List<byte[]> scripts = dealEncriptData(info.getEncript_ic55_data());
				resultTable.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(info.getKsn()).substring(0, 16));
				resultTable.put(OnlineProcessKey.scriptData.toString(), bytes2HexString(scripts.get(1)));
				// Online inquiry returns no tcData.
				if (!UMSSwipeBasic.PbocOption.ONLINE_INQUIRY.equals(pbocOptionNow)) {
					resultTable.put(OnlineProcessKey.tcData.toString(), bytes2HexString(scripts.get(0)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultTable;
		}

		@Override
		public void onEmvFinished(boolean isSuccess, EmvTransInfo emvTransInfo, boolean isOnline) {
			logger.debug("emvControllerListener------>onEmvFinished:" + isSuccess);
			Integer executeResult = emvTransInfo.getExecuteRslt();
			int rslt = executeResult == null ? -1 : executeResult;
			// A failure lands here, and so does a transaction that already reported a reversal.
			// The checks run in order: listed result codes give DECLINED with errCode and errInfo,
			// 254 goes to onError, 252 or a still-set isCancel gives CANCEL, and only then is a
			// pending reversal reported.
			if (!isSuccess || isReversel) {
				Hashtable<String, String> errTable = new Hashtable<>();
				String errInfo = rslt == 249 ? "纯电子现金卡片，余额不足" : rslt == 247 ? "流水初始化失败，请联系厂商"
						: rslt == 246 ? "脱机流水已满，请上送脱机流水" : rslt == 248 ? "交易只支持电子现金，现金余额不足"
						: rslt == 253 ? "脱机数据认证失败" : rslt == 245 ? "圈存后金额大于卡片余额上限" : null;
				if (errInfo != null) {
					errTable.put("errCode", "" + rslt);
					errTable.put("errInfo", errInfo);
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (rslt == 254) {
					NewlandMe30Pos.this.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "IC卡损坏或缺少AID");
				} else if (rslt == 252 || isCancel) {
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.CANCEL, new Hashtable<String, String>());
				} else {
					// isReversel stops one transaction from reporting the same pending reversal
					// twice. checkCard resets it before each card read.
					if (!isReversel) {
						isReversel = doReversel1();
					}
					// Once a reversal has been reported, its TERMINATED result stands in for the
					// DECLINED one.
					if (!isReversel && isOnlineOption()) {
						onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, onlineResult(emvTransInfo, false));
					}
				}
			} else {
				// The reversal params are cleared before the result is reported, so a later
				// checkCard will not replay this transaction as a reversal.
				noNeedReversel();
				if (isOnline) {
					if (isOnlineOption()) {
						onReturnTransactionResult(UMSSwipeBasic.TransactionResult.APPROVED, onlineResult(emvTransInfo, true));
					}
				} else if (rslt == 1 || rslt == 0 || rslt == 13 || rslt == 17) {
					if (UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_BALANCE.equals(pbocOptionNow)) {
						Hashtable<String, Object> inquiryTable = new Hashtable<>();
						inquiryTable.put(OfflineInquiryKey.Balance.toString(), getString(emvTransInfo.getPbocCardFunds()));
						inquiryTable.put("CLoadLimit", bytes2HexString(emvTransInfo.getCloadlimit()));
						inquiryTable.put("SingleLimit", bytes2HexString(emvTransInfo.getSinglelimit()));
						inquiryTable.put(OfflineInquiryKey.PAN.toString(), getString(emvTransInfo.getCardNo()));
						onReturnOfflineInquiry(inquiryTable);
					} else if (UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_TRANSACTIONS.equals(pbocOptionNow)) {
						onReturnOfflineInquiry(offlineTransactions(emvTransInfo));
					} else {
						qpbocResult(emvTransInfo, mIdentifier, UMSSwipeBasic.TransactionResult.OFFLINE_ACCEPTED);
					}
				}
			}
			isICcardTrade = false;
		}

		private boolean isOnlineOption() {
			switch (pbocOptionNow) {
			case ONLINE_PAY:
			case ONLINE_CANCEL:
			case ONLINE_CREDIT_FOR_LOAD:
			case ONLINE_INQUIRY:
			case ONLINE_OFFLINE_PAY:
				return true;
			default:
				return false;
			}
		}

		@Override
		public void onFallback(EmvTransInfo emvTransInfo) {
			logger.debug("emvControllerListener------>onFallback");
			// A fallback is reported as an error, and no swipe is started.
			NewlandMe30Pos.this.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "IC\u5361\u4ea4\u6613\u53d1\u751f\u9519\u8bef");
		}

		@Override
		public void onError(EmvTransController transController, Exception err) {
			logger.debug("emvControllerListener------>onError");
			try {
				// A pending reversal is reported once; if there is none, the transaction ends as
				// TERMINATED. EMV is cancelled in either case.
				if (!isReversel) {
					isReversel = doReversel1();
				}
				if (!isReversel) {
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable<String, String>());
				}
				isICcardTrade = false;
				transController.cancelEmv();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private String convertTradeType(UMSSwipeBasic.TransactionType type) {
		switch (type) {
		default:
			return "";
		}
	}

	private UMSSwipeBasic.PrintInfoResult doResult(PrinterResult printResult) {
		UMSSwipeBasic.PrintInfoResult result = UMSSwipeBasic.PrintInfoResult.OK;
		// Only NORMAL counts as OK and only OUTOF_PAPER as NO_PAPER; every other result is FAIL.
		if (printResult == PrinterResult.NORMAL) {
			return result;
		}
		if (printResult == PrinterResult.OUTOF_PAPER) {
			return UMSSwipeBasic.PrintInfoResult.NO_PAPER;
		}
		return UMSSwipeBasic.PrintInfoResult.FAIL;
	}

	private void showMsg(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	private void getDeviceDate(String dateTime) {
		DeviceManager devMgr = (DeviceManager) device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		try {
			date = format.parse(dateTime);
			devMgr.setDeviceDate(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private String getStringParams(int id) {
		TLVPackage params = device.getDeviceParams(id);
		byte[] content = params.getValue(id);
		String str = "";
		try {
			// Params are stored in GBK, and a missing value reads as an empty string.
			str = content == null ? "" : new String(content, DECODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	final String getString(String con) {
		return con == null ? "" : con;
	}

	private boolean checkString(String con) {
		return con != null;
	}

	private com.newland.mtype.module.common.iccard.ICCardType getSDKICCardType(UMSSwipeBasic.ICCardType type) {
		com.newland.mtype.module.common.iccard.ICCardType iccType = null;
		if (type == UMSSwipeBasic.ICCardType.AT24CXX) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.AT24CXX;
		} else if (type == UMSSwipeBasic.ICCardType.AT88SC102) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.AT88SC102;
		} else if (type == UMSSwipeBasic.ICCardType.AT88SC1604) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.AT88SC1604;
		} else if (type == UMSSwipeBasic.ICCardType.AT88SC1608) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.AT88SC1608;
		} else if (type == UMSSwipeBasic.ICCardType.CPUCARD) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.CPUCARD;
		} else if (type == UMSSwipeBasic.ICCardType.SLE44X2) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.SLE44X2;
		} else if (type == UMSSwipeBasic.ICCardType.SLE44X8) {
			iccType = com.newland.mtype.module.common.iccard.ICCardType.SLE44X8;
		}
		return iccType;
	}

	final void initDeviceInfo() {
		SecurityModule securityModule = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
		deviceInfo = securityModule.getDeviceInfo();
	}

	final String bytes2HexString(byte[] bytes) {
		return bytes == null ? "" : ISOUtils.hexString(bytes);
	}

	private byte[] hexString2Bytes(String hex) {
		return hex == null ? new byte[0] : ISOUtils.hex2byte(hex);
	}

	private byte[] getSubBytes(byte[] src, int offset, int length) {
		byte[] sub;
		// Returns null, not a short copy, when src is null or the range runs past its end.
		if (src != null && src.length >= offset + length) {
			sub = new byte[length];
			System.arraycopy(src, offset, sub, 0, length);
		} else {
			sub = null;
		}
		return sub;
	}

	// splits a sequence of one-byte-length-prefixed blocks
	final List<byte[]> dealEncriptData(byte[] encrypted) {
		int index = 0;
		List<byte[]> list = new ArrayList<>();
		if (encrypted != null) {
			try {
				int blockLength;
				for (; index < encrypted.length; index += blockLength) {
					// Each block is one length byte followed by that many bytes: 02 AA BB 01 CC
					// yields [AA BB] and [CC]. A length that runs past the end adds a null entry
					// and ends the loop.
					blockLength = ISOUtils.bytesToInt(new byte[] { encrypted[index] }, 0, 1, true);
					index++;
					list.add(getSubBytes(encrypted, index, blockLength));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	// bit (8 - position) of the feature mask tells whether the feature is supported
	final boolean isSupport(int position, Integer features) {
		if (features == null) {
			// A device that reports no feature mask makes every getDeviceInfo call fall into its
			// error callback.
			throw new UnsupportedOperationException("hardware not support this method yet!");
		}
		// The shift binds looser than the subtraction and tighter than the mask, so this reads bit
		// (8 - position). Position 1 is the top bit of a byte and position 8 the lowest; with
		// features 0x81, positions 1 and 8 are true and 2 to 7 are false.
		return (features.intValue() >> 8 - position & 1) == 1;
	}

	byte[] tagsToBytes(Set<Integer> tags) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		for (Integer tag : tags) {
			byte[] tagBytes = ISOUtils.intToBytes(tag.intValue(), true);
			try {
				stream.write(tagBytes);
			} catch (IOException e) {
				throw new DeviceRTException(-100, "init trans context required tag failed!");
			}
		}
		return stream.toByteArray();
	}

	final void checkCard0(String orderIdNow, String trackRandom, String authRandom, UMSSwipeBasic.PbocOption pbocOption,
			UMSSwipeBasic.TransactionType transactionType, int amount, String terminalTime, String identifier) {
		// The device clock is set from terminalTime (yyyyMMddHHmmss) before any input check. A
		// parse failure is only logged and the transaction continues.
		getDeviceDate(terminalTime);
		isICcardTrade = false;
		this.orderIdNow = orderIdNow;
		if (orderIdNow.length() < 12) {
			onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "\u8ba2\u5355\u53f7\u957f\u5ea6\u5c0f\u4e8e12");
			return;
		}
		// Only the last 12 characters go into flowBcd, so a 20-character order id keeps characters
		// 9 to 20. The check above guarantees at least 12.
		String shortOrderId = orderIdNow.substring(orderIdNow.length() - 12);
		UMSSwipeBasic.CheckCardResult checkCardResult = UMSSwipeBasic.CheckCardResult.NONE;
		if (amount < 0) {
			onError(UMSSwipeBasic.ErrorCode.INPUT_OUT_OF_RANGE, "\u91d1\u989d\u8f93\u5165\u6709\u8bef");
			return;
		}
		// The amount is in hundredths. Dividing an integer by 100 is always exact, so 1234 becomes
		// 12.34 and the rounding mode never applies.
		BigDecimal tradeAmount = new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_DOWN);
		CardReader cardReader = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
		if (cardReader == null) {
			onNoDeviceDetected();
			return;
		}
		onWaitingForCard();
		EventWaiter<OpenCardReaderEvent> cardReaderListener = new EventWaiter<>();
		ModuleType[] readerTypes;
		// The reader set depends on the option: swipe only for MSC_PAY, contact only for
		// credit-for-load, contact and contactless for the offline options, all three for the
		// listed online options, and swipe plus contact for anything else.
		if (UMSSwipeBasic.PbocOption.MSC_PAY.equals(pbocOption)) {
			readerTypes = new ModuleType[] { ModuleType.COMMON_SWIPER };
		} else if (UMSSwipeBasic.PbocOption.ONLINE_OFFLINE_PAY.equals(pbocOption)
				|| UMSSwipeBasic.PbocOption.GET_TRACK2.equals(pbocOption)
				|| UMSSwipeBasic.PbocOption.ONLINE_PAY.equals(pbocOption)
				|| UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(pbocOption)) {
			readerTypes = new ModuleType[] { ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD, ModuleType.COMMON_NCCARD };
		} else if (UMSSwipeBasic.PbocOption.OFFLINE_PAY.equals(pbocOption)
				|| UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_BALANCE.equals(pbocOption)
				|| UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_TRANSACTIONS.equals(pbocOption)) {
			readerTypes = new ModuleType[] { ModuleType.COMMON_ICCARD, ModuleType.COMMON_NCCARD };
		} else if (UMSSwipeBasic.PbocOption.ONLINE_CREDIT_FOR_LOAD.equals(pbocOption)) {
			readerTypes = new ModuleType[] { ModuleType.COMMON_ICCARD };
		} else {
			readerTypes = new ModuleType[] { ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARD };
		}
		amountString = tradeAmount.toString();
		Hashtable<String, String> resultTable = new Hashtable<>();
		try {
			String displayMessage = (amount > 0 ? "\u91d1\u989d\uff1a" + tradeAmount.toString() + "\u5143" : "")
					+ "\n\n     \u8bf7\u4f7f\u7528\u94f6\u884c\u5361";
			onDisplayText("\u6b63\u5728\u6253\u5f00\u5237\u5361\u5668\uff1a" + transactionType.toString());
			cardReader.openCardReader(readerTypes, TIMEOUT.intValue(), TimeUnit.SECONDS, displayMessage, cardReaderListener);
			cardReaderListener.waitForEvent();
		} catch (Exception e) {
			e.printStackTrace();
			cardReader.closeCardReader();
			// A timeout while opening the reader reports NO_RESPONSE. Any other failure reports
			// BAD_SWIPE with a null table.
			if (e instanceof ProcessTimeoutException) {
				onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.NO_RESPONSE, resultTable);
				return;
			}
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.BAD_SWIPE, null);
			return;
		}
		OpenCardReaderEvent event = cardReaderListener.event;
		if (event == null) {
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.BAD_SWIPE, resultTable);
			return;
		}
		if (event.getException() != null && event.getException() instanceof ProcessTimeoutException) {
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.NO_RESPONSE, resultTable);
			return;
		}
		ModuleType[] openedCardReaders = event.getOpenedCardReaders();
		// The checks run in order: no event, timeout, user cancel or no reader opened, then
		// failure. A cancel therefore reports NONE, not BAD_SWIPE.
		if (event.isUserCanceled() || openedCardReaders == null || openedCardReaders.length <= 0) {
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.NONE, resultTable);
			return;
		}
		if (!event.isSuccess()) {
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.BAD_SWIPE, resultTable);
			return;
		}
		// str2bcd packs two digits per byte, so the 12-digit order id takes 6 bytes, followed by
		// trackRandom.
		byte[] flowBcd = ISOUtils.concat(ISOUtils.str2bcd(shortOrderId, true), ISOUtils.str2bcd(trackRandom, true));
		logger.debug("orderid:" + shortOrderId + " trackRandom: " + trackRandom + " anthrandom:" + authRandom);
		logger.debug("\u6253\u5f00\u8bfb\u5361\u5668\u7c7b\u578b:" + openedCardReaders[0]);
		// Only the first reader that detected a card is used.
		switch (openedCardReaders[0]) {
		case COMMON_SWIPER: {
			Swiper swiper = (Swiper) device.getStandardModule(ModuleType.COMMON_SWIPER);
			try {
				readSwiperResult = swiper.readSwiperTrack(new SwiperReadModel[] { SwiperReadModel.READ_FIRST_TRACK,
						SwiperReadModel.READ_SECOND_TRACK, SwiperReadModel.READ_THIRD_TRACK },
						TrackSecurityPaddingType.NONE, 1, ISOUtils.hex2byte(authRandom), flowBcd, "BY_YIHEBAO_MODEL",
						authRandom.getBytes());
				logger.debug("\u5237\u5361\u7ed3\u679c\u4e3a:" + readSwiperResult.toString());
			} catch (Exception e) {
				e.printStackTrace();
				if (e instanceof ProcessTimeoutException) {
					onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.BAD_SWIPE, resultTable);
					break;
				}
				onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.BAD_SWIPE, resultTable);
				break;
			}
			if (readSwiperResult.getResultCode() == SwipRespCode.SUCCESS) {
				UMSSwipeBasic.CheckCardResult swipeResult = UMSSwipeBasic.CheckCardResult.MCR;
				Hashtable<String, String> cardTable = new Hashtable<>();
				try {
					initDeviceInfo();
					byte[] validAndServiceCode = readSwiperResult.getSecondTrackValidAndSeriveCode();
					// The 7 bytes hold a 4-byte expiry date followed by a 3-byte service code. Any
					// other length leaves both keys out.
					if (validAndServiceCode != null && validAndServiceCode.length == 7) {
						byte[] expiry = new byte[4];
						System.arraycopy(validAndServiceCode, 0, expiry, 0, expiry.length);
						byte[] serviceCodeBytes = new byte[3];
						System.arraycopy(validAndServiceCode, 4, serviceCodeBytes, 0, serviceCodeBytes.length);
						String serviceCode = new String(serviceCodeBytes);
						serviceCode.substring(0, 1);
						cardTable.put(CheckCardResultKey.serviceCode.getValue(), serviceCode);
						cardTable.put(CheckCardResultKey.expiryDate.getValue(), new String(expiry));
					}
					cardTable.put(CheckCardResultKey.deviceId.getValue(), deviceInfo.getCsn());
					cardTable.put(CheckCardResultKey.trackKsn.getValue(), readSwiperResult.getKsn());
					cardTable.put(CheckCardResultKey.maskedPAN.getValue(), readSwiperResult.getAccount().getAcctNo());
					cardTable.put(CheckCardResultKey.encTrack2Ex.getValue(),
							bytes2HexString(readSwiperResult.getSecondTrackData()));
					// addition data: 2-byte name length, cardholder name, then 16 bytes
					byte[] additionData = readSwiperResult.getAdditionData();
					byte[] nameLengthBytes = new byte[2];
					System.arraycopy(additionData, 0, nameLengthBytes, 0, nameLengthBytes.length);
					// If additionData is too short for the name plus 16 trailing bytes, the copy
					// throws and is caught, and cardholderName is left out.
					int nameLength = ISOUtils.bytesToInt(nameLengthBytes, 0, 2, true);
					byte[] name = new byte[nameLength];
					System.arraycopy(additionData, 2, name, 0, name.length);
					byte[] trailer = new byte[16];
					System.arraycopy(additionData, nameLength + 2, trailer, 0, trailer.length);
					cardTable.put(CheckCardResultKey.cardholderName.getValue(), new String(name));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The authorisation call sits outside the try. A failure here leaves the swipe
				// unreported and reaches checkCard's error callback.
				AuthorizeDeviceResponse response = ((SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY))
						.authorizeDevice(ISOUtils.str2bcd(authRandom, true));
				cardTable.put(CheckCardResultKey.authData.getValue(), bytes2HexString(response.getAuthOutputData()));
				onReturnCheckCardResult(swipeResult, cardTable);
				break;
			}
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.BAD_SWIPE, null);
			break;
		}
		case COMMON_ICCARD: {
			UMSSwipeBasic.CheckCardResult iccResult = UMSSwipeBasic.CheckCardResult.ICC;
			controller = ((EmvModule) device.getStandardModule(ModuleType.COMMON_EMV))
					.getEmvTransController(emvControllerListener);
			Hashtable<String, String> cardTable = new Hashtable<>();
			initDeviceInfo();
			cardTable.put(CheckCardResultKey.deviceId.getValue(), deviceInfo.getCsn());
			AuthorizeDeviceResponse response = ((SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY))
					.authorizeDevice(ISOUtils.str2bcd(authRandom, true));
			cardTable.put(CheckCardResultKey.authData.getValue(), bytes2HexString(response.getAuthOutputData()));
			// ICC and the device id are reported before EMV starts.
			onReturnCheckCardResult(iccResult, cardTable);
			onStartPboc();
			int processingCode = 0;
			int innerCode = 1;
			boolean forceOnline = false;
			switch (pbocOption) {
			case ONLINE_OFFLINE_PAY:
				processingCode = 0;
				innerCode = 1;
				forceOnline = false;
				break;
			case OFFLINE_INQUIRY_BALANCE:
				processingCode = 49;
				innerCode = 37;
				forceOnline = false;
				break;
			case GET_TRACK2:
				// GET_TRACK2 keeps the default codes 0 and 1 and only forces online.
				forceOnline = true;
				break;
			case OFFLINE_INQUIRY_TRANSACTIONS:
				processingCode = 10;
				innerCode = 10;
				forceOnline = false;
				break;
			case ONLINE_PAY:
				processingCode = 0;
				innerCode = 1;
				forceOnline = true;
				break;
			case ONLINE_CANCEL:
				processingCode = 49;
				innerCode = 13;
				forceOnline = true;
				break;
			case ONLINE_CREDIT_FOR_LOAD:
				processingCode = 96;
				innerCode = 33;
				forceOnline = true;
				break;
			case ONLINE_INQUIRY:
				processingCode = 49;
				innerCode = 13;
				forceOnline = true;
				break;
			case OFFLINE_PAY:
				processingCode = 0;
				innerCode = 11;
				forceOnline = false;
				break;
			case AUTHORIZATION:
				processingCode = 3;
				innerCode = 12;
				break;
			default:
				break;
			}
			try {
				// isCancel stays true from here until onRequestOnline clears it. An EMV failure
				// before the online step is therefore reported as CANCEL, not as DECLINED or a
				// reversal.
				isCancel = true;
				isICcardTrade = true;
				// TRANSFER overrides whatever codes the option chose, with 40 and 6.
				if (transactionType.equals(UMSSwipeBasic.TransactionType.TRANSFER)) {
					innerCode = 6;
					processingCode = 40;
				}
				logger.debug("ic\u5361\u4ea4\u6613\u53c2\u6570:");
				System.out.println("processedCode:" + processingCode + "\ninnercode:" + innerCode + "\ntradeAmount:"
						+ tradeAmount + "\norderIdNow:" + this.orderIdNow + "\nidentifier:" + identifier
						+ "\nforceOnline:" + forceOnline + "\nflowbcd:" + Arrays.toString(flowBcd));
				controller.startEmvUMS(processingCode, innerCode, tradeAmount, this.orderIdNow, identifier, forceOnline,
						flowBcd);
			} catch (Exception e) {
				e.printStackTrace();
				onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "IC\u5361\u4ea4\u6613\u53d1\u751f\u9519\u8bef");
				controller.cancelEmv();
			}
			break;
		}
		case COMMON_NCCARD: {
			UMSSwipeBasic.CheckCardResult qpassResult = UMSSwipeBasic.CheckCardResult.QPASS;
			Hashtable<String, String> cardTable = new Hashtable<>();
			try {
				initDeviceInfo();
				cardTable.put(CheckCardResultKey.deviceId.getValue(), deviceInfo.getCsn());
				AuthorizeDeviceResponse response = ((SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY))
						.authorizeDevice(ISOUtils.str2bcd(authRandom, true));
				cardTable.put(CheckCardResultKey.authData.getValue(), bytes2HexString(response.getAuthOutputData()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			onReturnCheckCardResult(qpassResult, cardTable);
			isICcardTrade = true;
			logger.debug("\u975e\u63a5\u4ea4\u6613\u53c2\u6570:");
			logger.debug("pbocOption:" + pbocOption + "\ntradeAmount:" + tradeAmount + "\norderId:" + shortOrderId
					+ "\nidentifier:" + identifier + "\nflowbcd:" + Arrays.toString(flowBcd));
			startQpboc(pbocOption, tradeAmount, flowBcd, shortOrderId, identifier);
			break;
		}
		default:
			onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "\u4e0d\u652f\u6301\u7684\u5237\u5361\u7c7b\u578b");
			break;
		}
	}

	private void startQpboc(UMSSwipeBasic.PbocOption pbocOption, BigDecimal tradeAmount, byte[] flowBcd, String orderId,
			String identifier) {
		logger.debug("startQpboc");
		boolean isOnline = false;
		try {
			QPBOCModule qpbocModule = (QPBOCModule) device.getStandardModule(ModuleType.COMMON_QPBOC);
			int innerProcessingCode = 11;
			// The switch reads pbocOptionNow, which checkCard sets to the same value passed in as
			// pbocOption. Options not listed, such as OFFLINE_PAY, keep inner code 11 and stay
			// offline.
			switch (pbocOptionNow) {
			case ONLINE_OFFLINE_PAY:
				innerProcessingCode = 1;
				break;
			case OFFLINE_INQUIRY_BALANCE:
				innerProcessingCode = 37;
				break;
			case GET_TRACK2:
				isOnline = true;
				innerProcessingCode = 0;
				break;
			case OFFLINE_INQUIRY_TRANSACTIONS:
				innerProcessingCode = 10;
				break;
			case ONLINE_PAY:
			case ONLINE_CANCEL:
				innerProcessingCode = 1;
				isOnline = true;
				break;
			default:
				break;
			}
			Hashtable<String, String> errTable = new Hashtable<>();
			logger.debug("\u5f00\u542fQPBOC\u4ea4\u6613,\u53c2\u6570:");
			logger.debug("innerProcessingCode:" + innerProcessingCode + "\ntradeAmount:" + tradeAmount + "\nflowbcd:"
					+ Arrays.toString(flowBcd) + "\norderIdNow:" + orderIdNow + "\nidentifier:" + identifier
					+ "\nisOnline:" + isOnline);
			EmvTransInfo info = qpbocModule.startQPBOCByUMS1(innerProcessingCode, tradeAmount, flowBcd,
					TIMEOUT.intValue(), TimeUnit.SECONDS, orderIdNow, identifier, isOnline);
			int executeResult = info.getExecuteRslt();
			logger.debug("QPBOC\u4ea4\u6613\u7ed3\u679c:" + info.getExecuteRslt());
			logger.debug("QPBOC\u4ea4\u6613\u7ed3\u679c:" + info.toString());
			// For track-2-only requests, result 15 is the success case: it returns the PAN and
			// track KSN without a PIN.
			if (pbocOptionNow.equals(UMSSwipeBasic.PbocOption.GET_TRACK2) && executeResult == 15) {
				Hashtable<String, String> track2Table = new Hashtable<>();
				track2Table.put(OnlineProcessKey.PAN.toString(), getString(info.getCardNo()));
				track2Table.put(OnlineProcessKey.trackKsn.toString(), bytes2HexString(info.getKsn()).substring(20, 36));
				onReturnTransactionResult(UMSSwipeBasic.TransactionResult.APPROVED, track2Table);
				System.out.println("pan=" + getString(info.getCardNo()));
			} else if (executeResult != 1 && executeResult != 0 && executeResult != 13 && executeResult != 17) {
				if (executeResult == 2) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u4ea4\u6613\u62d2\u7edd");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 252) {
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.CANCEL, new Hashtable<String, String>());
				} else if (executeResult == 255) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u5361\u7247\u4ea4\u4e92\u5f02\u5e38\u7b49");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 254) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u7ec8\u7aefAID\u53c2\u6570\u4e22\u5931");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 250) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u4e0d\u652f\u6301\u7535\u5b50\u73b0\u91d1");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 251) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u4ea4\u6613\u91d1\u989d\u5927\u4e8e\u7ec8\u7aef\u9650\u989d");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 252) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u53d6\u6d88");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 248) {
					errTable.put("errCode", "248");
					errTable.put("errInfo",
							"\u4ea4\u6613\u53ea\u652f\u6301\u7535\u5b50\u73b0\u91d1\uff0c\u73b0\u91d1\u4f59\u989d\u4e0d\u8db3");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 249) {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u7eaf\u7535\u5b50\u73b0\u91d1\u5361\u7247\uff0c\u4f59\u989d\u4e0d\u8db3");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 253) {
					errTable.put("errCode", "253");
					errTable.put("errInfo", "\u8131\u673a\u6570\u636e\u8ba4\u8bc1\u5931\u8d25");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				} else if (executeResult == 15) {
					logger.error("\u8131\u673a\u8f93\u5165pin------");
					if (pbocOptionNow.equals(UMSSwipeBasic.PbocOption.OFFLINE_PAY)) {
						errTable.put("errCode", "248");
						errTable.put("errInfo",
								"\u4ea4\u6613\u53ea\u652f\u6301\u7535\u5b50\u73b0\u91d1\uff0c\u73b0\u91d1\u4f59\u989d\u4e0d\u8db3");
						onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
					} else if (pbocOptionNow.equals(UMSSwipeBasic.PbocOption.ONLINE_CANCEL)) {
						QPBOCInputPin(info);
					} else {
						Cdvcm cdvcm = new Cdvcm(info.getCdcvm());
						logger.debug("emvTransInfo.getCdcvm()=" + ISOUtils.hexString(info.getCdcvm()) + ",isDocdcvm="
								+ cdvcm.isDocdcvm());
						ReadExcel excel = new ReadExcel();
						String cardNo = info.getCardNo();
						logger.debug("pan=" + cardNo);
						if (isUseCDCVM) {
							logger.debug("\u542f\u52a8cdvcm");
							// With CDCVM enabled, a card that reports CDCVM done and no PIN
							// required goes online with no PIN prompt.
							if (!cdvcm.isNeedPin() && cdvcm.isDocdcvm()) {
								logger.debug("\u4e0d\u8981\u6c42pin\u4e14cdcvm\u5df2\u7ecf\u6267\u884c\uff0c\u4e0d\u9700\u8981\u8f93\u5165pin");
								qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.APPROVED);
								return;
							}
						}
						// While isNeedPIN is true (the default), every card on this path asks for
						// a PIN.
						if (!isNeedPIN) {
							logger.debug("\u8d70\u5c0f\u989d\u514d\u5bc6\u6d41\u7a0b");
							String currencyCodeA = null;
							String currencyCodeB = null;
							if (info.getCurrencyCodeA() != null) {
								currencyCodeA = info.getCurrencyCodeA();
							}
							if (info.getCurrencyCodeB() != null) {
								currencyCodeB = info.getCurrencyCodeB();
							}
							logger.debug("\u5e01\u79cd\uff1a0xDF71(codeA)=" + getString(currencyCodeA) + ",0x9F51(codeB)="
									+ getString(currencyCodeB));
							// The foreign branch is taken only when both currency codes are
							// present and neither is "0156". A missing code sends the card to the
							// domestic branch.
							if (currencyCodeA != null && currencyCodeB != null && !currencyCodeA.equals("0156")
									&& !currencyCodeB.equals("0156")) {
								logger.debug("\u5916\u5361");
								String aid = ISOUtils.hexString(info.getDedicatedFileName());
								logger.debug("select aid=" + aid);
								// On this branch an AID other than the two listed always asks for
								// a PIN. The listed AIDs skip the PIN only within the limit.
								if (!aid.equals("A0000333010102") && !aid.equals("A0000333010103")) {
									logger.debug("\u975e\u8d37\u8bb0\u5361\uff0c\u9700\u8981\u8f93\u5165pin");
									QPBOCInputPin(info);
								} else {
									logger.debug("\u8d37\u8bb0\u5361");
									if (isLimit) {
										logger.debug("\u4ea4\u6613\u91d1\u989d\u5c0f\u4e8e\u7b49\u4e8epos\u9650\u989d\uff0c\u4e0d\u9700\u8981\u8f93\u5165pin");
										qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.APPROVED);
									} else {
										logger.debug("\u4ea4\u6613\u91d1\u989d\u5927\u4e8epos\u9650\u989d\uff0c\u9700\u8981\u8f93\u5165pin");
										QPBOCInputPin(info);
									}
								}
							} else {
								logger.debug("\u5185\u5361");
								// BIN table A takes precedence over B. A card found in the chosen
								// table still needs the amount within qpsLimit to skip the PIN.
								if (isUseBINA) {
									logger.debug("\u542f\u7528bin A");
									if (!excel.readBins("tableA", cardNo, binTables)) {
										logger.debug("\u4e0d\u5728A\u8868\uff0c\u9700\u8981\u8f93\u5165pin");
										QPBOCInputPin(info);
									} else {
										logger.debug("\u5728A\u8868");
										if (isLimit) {
											logger.debug("\u4ea4\u6613\u91d1\u989d\u5c0f\u4e8e\u7b49\u4e8epos\u9650\u989d\u4e0d\u9700\u8981\u8f93\u5165pin");
											qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.APPROVED);
										} else {
											logger.debug("\u4ea4\u6613\u91d1\u989d\u5927\u4e8epos\u9650\u989d\uff0c\u9700\u8981\u8f93\u5165pin");
											QPBOCInputPin(info);
										}
									}
								} else if (isUseBINB) {
									logger.debug("\u542f\u7528bin B");
									String aid = ISOUtils.hexString(info.getDedicatedFileName());
									logger.debug("select aid=" + aid);
									if (!aid.equals("A0000333010102") && !aid.equals("A0000333010103")) {
										logger.debug("\u975e\u8d37\u8bb0\u5361");
										if (!excel.readBins("tableB", cardNo, binTables)) {
											logger.debug("\u4e0d\u5728B\u8868\uff0c\u9700\u8981\u8f93\u5165pin");
											QPBOCInputPin(info);
										} else {
											logger.debug("\u5728B\u8868");
											if (isLimit) {
												logger.debug("\u4ea4\u6613\u91d1\u989d\u5c0f\u4e8e\u7b49\u4e8epos\u9650\u989d\u4e0d\u9700\u8981\u8f93\u5165pin");
												qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.APPROVED);
											} else {
												logger.debug("\u4ea4\u6613\u91d1\u989d\u5927\u4e8epos\u9650\u989d\uff0c\u9700\u8981\u8f93\u5165pin");
												QPBOCInputPin(info);
											}
										}
									} else {
										logger.debug("\u8d37\u8bb0\u5361");
										if (isLimit) {
											logger.debug("\u4ea4\u6613\u91d1\u989d\u5c0f\u4e8e\u7b49\u4e8epos\u9650\u989d\u4e0d\u9700\u8981\u8f93\u5165pin");
											qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.APPROVED);
										} else {
											logger.debug("\u4ea4\u6613\u91d1\u989d\u5927\u4e8epos\u9650\u989d\uff0c\u9700\u8981\u8f93\u5165pin");
											QPBOCInputPin(info);
										}
									}
								} else if (isLimit) {
									logger.debug("\u4ea4\u6613\u91d1\u989d\u5c0f\u4e8e\u7b49\u4e8epos\u9650\u989d\u4e0d\u9700\u8981\u8f93\u5165pin");
									qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.APPROVED);
								} else {
									logger.debug("\u4ea4\u6613\u91d1\u989d\u5927\u4e8epos\u9650\u989d\uff0c\u9700\u8981\u8f93\u5165pin");
									QPBOCInputPin(info);
								}
							}
						} else {
							logger.debug("\u8d70\u539f\u6709\u8054\u673a\u6d41\u7a0b");
							QPBOCInputPin(info);
						}
					}
				} else {
					errTable.put("errCode", "" + executeResult);
					errTable.put("errInfo", "\u672a\u77e5\u5f02\u5e38");
					onReturnTransactionResult(UMSSwipeBasic.TransactionResult.DECLINED, errTable);
				}
			} else if (pbocOptionNow.equals(UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_BALANCE)) {
				String pbocCardFunds = info.getPbocCardFunds();
				Hashtable<String, Object> inquiryTable = new Hashtable<>();
				if (pbocCardFunds != null) {
					inquiryTable.put(OfflineInquiryKey.Balance.toString(), pbocCardFunds);
				}
				inquiryTable.put("CLoadLimit", bytes2HexString(info.getCloadlimit()));
				inquiryTable.put("SingleLimit", bytes2HexString(info.getSinglelimit()));
				inquiryTable.put(OfflineInquiryKey.PAN.toString(), getString(info.getCardNo()));
				onReturnOfflineInquiry(inquiryTable);
			} else if (pbocOptionNow.equals(UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_TRANSACTIONS)) {
				Hashtable<String, Object> inquiryTable = new Hashtable<>();
				// Without a parsable log the callback still fires, with no Transactions key.
				if (TransInfoUtil.getTransInfo(info.getPbocLog()) != null) {
					ArrayList<TransInfo> transInfos = TransInfoUtil.getTransInfo(info.getPbocLog());
					logger.debug("\u4ea4\u6613\u660e\u7ec6\u67e5\u8be2\u7ed3\u679c:");
					List<HashMap<String, String>> list = new ArrayList<>();
					for (TransInfo transInfo : transInfos) {
						HashMap<String, String> map = new HashMap<>();
						map.put("Merchant", getString(transInfo.getTrmn()));
						map.put("Amount", getString(String.valueOf(transInfo.getAnmout())));
						map.put("Type", getString(transInfo.getType()));
						map.put("Time", getString(transInfo.getTime()));
						logger.debug(transInfo.toString());
						list.add(map);
					}
					inquiryTable.put(OfflineInquiryKey.Transactions.toString(), list);
				}
				onReturnOfflineInquiry(inquiryTable);
			} else {
				qpbocResult(info, identifier, UMSSwipeBasic.TransactionResult.OFFLINE_ACCEPTED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A timeout reports CANCEL; any other exception reports TERMINATED.
			if (e instanceof ProcessTimeoutException) {
				logger.debug("ProcessTimeoutException");
				onReturnTransactionResult(UMSSwipeBasic.TransactionResult.CANCEL, new Hashtable<String, String>());
			} else {
				onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable<String, String>());
			}
		}
	}

	// 交易明细: 商户, 金额, 类型, 时间
	final Hashtable<String, Object> offlineTransactions(EmvTransInfo info) {
		Hashtable<String, Object> inquiryTable = new Hashtable<>();
		ArrayList<TransInfo> transInfos = TransInfoUtil.getTransInfo(info.getPbocLog());
		// A log that does not parse gives a table with no Transactions key.
		if (transInfos != null) {
			List<HashMap<String, String>> list = new ArrayList<>();
			for (TransInfo transInfo : transInfos) {
				HashMap<String, String> map = new HashMap<>();
				map.put("Merchant", getString(transInfo.getTrmn()));
				map.put("Amount", getString(String.valueOf(transInfo.getAnmout())));
				map.put("Type", getString(transInfo.getType()));
				map.put("Time", getString(transInfo.getTime()));
				list.add(map);
			}
			inquiryTable.put(OfflineInquiryKey.Transactions.toString(), list);
		}
		return inquiryTable;
	}

	final void qpbocResult(EmvTransInfo info, String identifier, UMSSwipeBasic.TransactionResult transactionResult) {
		logger.debug("qpbocResult,transactionResult=" + transactionResult + ",emvTransInfo=" + info.toString());
		try {
			OffLineStorageManager.getInstance(device);
			String cardSequenceNumber = getString(info.getCardSequenceNumber());
			String csn;
			if (cardSequenceNumber != null && cardSequenceNumber != "") {
				String padding = "";
				for (int length = cardSequenceNumber.length(); length < 3; length++) {
					padding = padding + "0";
				}
				csn = padding + cardSequenceNumber;
			} else {
				csn = "";
			}
			String appLabel = info.getApp_lab() != null ? new String(info.getApp_lab()) : "";
			data = new Hashtable<>();
			StringBuffer buffer = new StringBuffer();
			buffer.append("AID:").append(bytes2HexString(info.getAid_terminal())).append("|").append("TC:")
					.append(bytes2HexString(info.getAppCryptogram())).append("|").append("TVR:")
					.append(bytes2HexString(info.getTerminalVerificationResults())).append("|").append("TSI:")
					.append(bytes2HexString(info.getTSI())).append("|").append("UNPR:")
					.append(bytes2HexString(info.getUnpredictableNumber())).append("|").append("ATC:")
					.append(bytes2HexString(info.getAppTransactionCounter())).append("|").append("AIP:")
					.append(bytes2HexString(info.getApplicationInterchangeProfile())).append("|").append("CVR:")
					.append(bytes2HexString(info.getCvmRslt())).append("|").append("Term Capa:")
					.append(bytes2HexString(info.getTerminal_capabilities())).append("|").append("IAD:")
					.append(bytes2HexString(info.getIssuerApplicationData())).append("|").append("CSN:").append(csn)
					.append("|").append("APPLAB:").append(getString(appLabel));
			data.put("mark", buffer.toString());
			data.put(OnlineProcessKey.cardSeqNum.toString(), getString(info.getCardSequenceNumber()));
			data.put(OnlineProcessKey.PAN.toString(), getString(info.getCardNo()));
			data.put(OnlineProcessKey.icData.toString(), bytes2HexString(info.getEncript_ic55_data()));
			data.put("identifier", identifier);
			if (info.getKsn() != null) {
				// pbocKsn is added here only when a KSN exists, but the online branch below needs
				// it and throws without it.
				data.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(info.getKsn()).substring(0, 16));
			}
			data.put("transactionAmount", getString(info.getAmountAuthorisedNumeric()));
			String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			if (checkString(info.getTransaction_time())) {
				String transactionTime = info.getTransaction_time();
				String transactionDate = info.getTransactionDate();
				// Both fields are 14 characters: the first two digits of the current year, then
				// the date and the time, each zero-padded to six digits. A non-numeric date or
				// time throws and is caught below, so nothing is reported.
				data.put("transactionTime", year.substring(0, 2) + String.format("%06d", Integer.parseInt(transactionDate))
						+ String.format("%06d", Integer.parseInt(transactionTime)));
				data.put("transactionId", year.substring(0, 2) + String.format("%06d", Integer.parseInt(transactionDate))
						+ String.format("%06d", Integer.parseInt(transactionTime)));
			}
			data.put("cardBalance", getString(info.getPbocCardFunds()));
			data.put(OnlineProcessKey.orderId.toString(), orderIdNow);
			String expirationDate = getString(info.getCardExpirationDate());
			// Keeps the first 4 characters of the expiry date. An expiry shorter than 4 throws
			// into the catch.
			String expiredDate = !expirationDate.equals("") ? expirationDate.substring(0, 4) : "";
			data.put("cardExpiredDate", expiredDate);
			// An offline acceptance is returned as is. An APPROVED no-PIN result goes online with
			// both KSNs and the track data added.
			if (transactionResult == UMSSwipeBasic.TransactionResult.OFFLINE_ACCEPTED) {
				logger.debug("\u8131\u673a\u975e\u63a5\u4ea4\u6613");
				onReturnTransactionResult(transactionResult, data);
			} else {
				logger.debug("\u5c0f\u989d\u514d\u5bc6\u4e0d\u9700\u8981\u8f93\u5165\u5bc6\u7801");
				data.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(info.getKsn()).substring(0, 16));
				data.put(OnlineProcessKey.encTrack2Ex.toString(), bytes2HexString(info.getTrack_2_eqv_data()));
				data.put(OnlineProcessKey.trackKsn.toString(), bytes2HexString(info.getKsn()).substring(20, 36));
				onRequestOnlineProcess(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void QPBOCInputPin(EmvTransInfo info) {
		logger.debug("QPBOCInputPin  emvTransInfo=" + info.toString());
		data = new Hashtable<>();
		try {
			String cardSequenceNumber = info.getCardSequenceNumber();
			String padding = "";
			if (cardSequenceNumber != null && cardSequenceNumber != "") {
				for (int length = cardSequenceNumber.length(); length < 3; length++) {
					padding = padding + "0";
				}
			}
			String csn = padding + cardSequenceNumber;
			StringBuffer buffer = new StringBuffer();
			String appLabel = info.getApp_lab() != null ? new String(info.getApp_lab()) : "";
			buffer.append("AID:").append(bytes2HexString(info.getAid_terminal())).append("|").append("TC:")
					.append(bytes2HexString(info.getAppCryptogram())).append("|").append("TVR:")
					.append(bytes2HexString(info.getTerminalVerificationResults())).append("|").append("TSI:")
					.append(bytes2HexString(info.getTSI())).append("|").append("UNPR:")
					.append(bytes2HexString(info.getUnpredictableNumber())).append("|").append("ATC:")
					.append(bytes2HexString(info.getAppTransactionCounter())).append("|").append("AIP:")
					.append(bytes2HexString(info.getApplicationInterchangeProfile())).append("|").append("CVR:")
					.append(bytes2HexString(info.getCvmRslt())).append("|").append("Term Capa:")
					.append(bytes2HexString(info.getTerminal_capabilities())).append("|").append("IAD:")
					.append(bytes2HexString(info.getIssuerApplicationData())).append("|").append("CSN:").append(csn)
					.append("|").append("APPLAB:").append(getString(appLabel));
			data.put("mark", buffer.toString());
			data.put(OnlineProcessKey.cardSeqNum.toString(), getString(info.getCardSequenceNumber()));
			data.put(OnlineProcessKey.PAN.toString(), getString(info.getCardNo()));
			data.put(OnlineProcessKey.icData.toString(), bytes2HexString(info.getEncript_ic55_data()));
			// Unlike pinResult, the PIN KSN added on success is the full hex string, not its first
			// 16 characters.
			data.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(info.getKsn()).substring(0, 16));
			data.put(OnlineProcessKey.encTrack2Ex.toString(), bytes2HexString(info.getTrack_2_eqv_data()));
			data.put(OnlineProcessKey.trackKsn.toString(), bytes2HexString(info.getKsn()).substring(20, 36));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
		pinInput.startStandardPinInput(new WorkingKey(1), // 主密钥索引
				PinManageType.FIXED, // 密钥使用模式, 固定密钥
				AccountInputType.USE_ACCOUNT, // 账号输入方式
				info.getCardNo(),
				new byte[] { 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46 },
				true, "请输入密码：   请移卡" + "\n" + "无密码请按确认键",
				TIMEOUT.intValue(), TimeUnit.SECONDS, new DeviceEventListener<PinInputEvent>() {
					@Override
					public void onEvent(PinInputEvent event, Handler handler) {
						// A cancel reports CANCEL. Any other unsuccessful event goes to onError.
						if (event.isUserCanceled()) {
							onReturnTransactionResult(UMSSwipeBasic.TransactionResult.CANCEL, new Hashtable<String, String>());
						} else if (event.isSuccess()) {
							data.put(OnlineProcessKey.encPIN.toString(), bytes2HexString(event.getEncrypPin()));
							data.put(OnlineProcessKey.pinKsn.toString(), bytes2HexString(event.getKsn()));
							onRequestOnlineProcess(data);
						} else {
							onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
						}
					}

					@Override
					public Handler getUIHandler() {
						return null;
					}
				});
	}

	@Override
	public void authenticateDevice(final String randomNumber) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityModule securityModule = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
				try {
					AuthorizeDeviceResponse authorizeDeviceResponse = securityModule
							.authorizeDevice(ISOUtils.str2bcd(randomNumber, true));
					initDeviceInfo();
					onReturnAuthenticateDeviceResult(bytes2HexString(authorizeDeviceResponse.getAuthOutputData()), deviceInfo.getCsn());
				} catch (Exception e) {
					e.printStackTrace();
					onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "不支持设置设备身份认证功能");
				}

			}
		}).start();

	}

	@Override
	public void cancelSelectApplication() {
	}

	@Override
	public void checkCard(UMSSwipeBasic.PbocOption pbocOption, UMSSwipeBasic.TransactionType transactionType, Hashtable<String, String> informations) {
		isICcardTrade = false;
		// 读取卡片，卡片类型及ksn等信息通过onReturnCheckCardResult回调返回
		final String orderId = informations.get("orderId");
		final String trackRandom = informations.get("trackRandom");
		final String authRandom = informations.get("authRandom");
		// A missing or non-numeric amount throws NumberFormatException on the caller's thread
		// before any work starts.
		final int amount = Integer.parseInt(informations.get("amount"));
		final String terminalTime = informations.get("terminalTime");
		String identifier = informations.get("identifier");
		pbocOptionNow = pbocOption;
		transactionTypeNow = transactionType;

		mIdentifier = identifier;

		// These per-transaction flags are reset to their defaults on every call, so a key left out
		// of informations never inherits the previous call's value. binTables is the exception and
		// keeps its last value.
		isUseCDCVM = false;
		isUseBINA = false;
		isUseBINB = false;
		isNeedPIN = true;
		qpsLimit = null;
		isLimit = false;

		logger.debug("上层传递的交易参数:" + "\n" + "orderId:" + orderId + "\n" + "trackRandom:" + trackRandom + "\n" + "authRandom:"
				+ authRandom + "\n" + "pbocOption:" + pbocOption + "\n" + "transType:" + transactionType + "\n" + "amount:"
				+ amount + "\n" + "terminalTime:" + terminalTime + "\n" + "identifier:" + identifier);

		if (informations.get("isUseCDCVM")!=null) {
			// Only the exact string "true" enables the option.
			isUseCDCVM = informations.get("isUseCDCVM").equals("true");
		}

		if (informations.get("isUseBINA")!=null) {
			isUseBINA = informations.get("isUseBINA").equals("true");
		}

		if (informations.get("isUseBINB")!=null) {
			isUseBINB = informations.get("isUseBINB").equals("true");
		}

		if (informations.get("isNeedPIN")!=null) {
			isNeedPIN = informations.get("isNeedPIN").equals("true");
		}
		if (informations.get("qpsLimit")!=null) {
			qpsLimit = informations.get("qpsLimit");

			BigDecimal qpsLimitAmount = new BigDecimal(qpsLimit).divide(new BigDecimal(100))
					.setScale(2,
							BigDecimal.ROUND_HALF_DOWN); // 单位：元

			BigDecimal recordAmount = new BigDecimal("" + amount).divide(new BigDecimal(100))
					.setScale(2,
							BigDecimal.ROUND_HALF_DOWN);

			int result = recordAmount.compareTo(qpsLimitAmount);
			// compareTo returns -1, 0 or 1, so this means amount <= limit. Both are in hundredths:
			// a limit of "30000" with amount 30000 gives isLimit true, while amount 30001 gives
			// false.
			if (result != 1) {    // -1小于 0相等 1大于
				isLimit = true;
			}
		}

		if (informations.get("binTables")!=null) {
			binTables = informations.get("binTables");
		}

		logger.debug("isUseCDCVM:" + isUseCDCVM);

		logger.debug("isUseBINA:" + isUseBINA);

		logger.debug("isUseBINB:" + isUseBINB);

		logger.debug("isNeedPIN:" + isNeedPIN);

		logger.debug("qpsLimit:" + qpsLimit + ",isLimit=" + isLimit);

		logger.debug("binTables:" + getString(binTables));

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// A pending reversal is reported instead of reading a card. The caller must
					// call checkCard again for the actual transaction.
					if (!doReversel()) {
						// The order id is saved on the device before the read, so a later reversal
						// can report it.
						setStringParams(40707, orderId);
						isReversel = false;
						checkCard0(orderId, trackRandom, authRandom, pbocOptionNow, transactionTypeNow, amount, terminalTime, mIdentifier);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "读卡出错");
				}
			}

		}).start();

	}

	@Override
	public void checkDevice() {
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				boolean result = isDevicePresent();
				if (result) {
					onReturnCheckDeviceResult(true);
				} else {
					onReturnCheckDeviceResult(false);
				}
			}
	}


	@Override
	public void confirmAllOfflineTransactions() {
		try {
			OffLineStorageManager.getInstance(device).initOfflineFile();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void confirmOfflineTransaction(String transactionId) {

		try {
			OffLineStorageManager.getInstance(device).comfirmOffline(transactionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void confirmTransaction() {
			try {
				if (!checkBTState()) {
					onNoDeviceDetected();
				} else {
					// Clears the pending reversal so the next checkCard reads a card.
					setStringParams(40706, "0");
					setStringParams(40708, "0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public String getApiVersion() {
		return API_VERSION;
	}

	@Override
	public void getDeviceInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				SecurityModule securityModule = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
				DeviceManager devMgr = (DeviceManager) device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
				try {
					GetDeviceInfo info = securityModule.getDeviceInfo();

					String deviceModel = getDeviceModel(info.getDeviceId());
					String deviceManu = getManufacturer(info.getDeviceManu());
					batteryLevel = getBatteryLevel();
					Hashtable<String, String> information = new Hashtable<String, String>();
					information.put(DeviceInfoKey.bootLoaderVersion.toString(), info.getBootLoaderVer());
					information.put(DeviceInfoKey.firmwareVersion.toString(), info.getFirmwareVer());
					information.put(DeviceInfoKey.hardwareVersion.toString(), info.getHardwareVer());
					// A low battery still returns the other info, with an empty battery level plus
					// an error callback.
					if (checkBatteryLevel()) {
						information.put(DeviceInfoKey.batteryLevel.toString(), batteryLevel);
					} else {
						information.put(DeviceInfoKey.batteryLevel.toString(), "");
						onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, BATTERY_ERROR_INFO);
					}
					/**
					 * 1：充电 0：不充电
					 */
					information.put(DeviceInfoKey.isCharging.toString(), device.getBatteryEntity().getChargeState() + "");

					/**
					 * 1：usb连接 0：断开usb
					 */
					information.put(DeviceInfoKey.isUsbConnected.toString(), device.getUsbPlugEntity().getPlugState() + "");

					// The AID and RID keys appear only once an IC card transaction has created the
					// controller. Before that they are absent, not "0".
					if (controller != null) {
						information.put(DeviceInfoKey.isAIDLoaded.toString(), "1");
						information.put(DeviceInfoKey.isRIDLoaded.toString(), "1");
					}

					information.put(DeviceInfoKey.manufacturer.toString(), deviceManu);
					information.put(DeviceInfoKey.model.toString(), deviceModel);

					information.put(DeviceInfoKey.isSupportedPINPad.toString(),
							isSupport(8, devMgr.getSupportedFeature()) + "");
					information.put(DeviceInfoKey.isSupportedBluetooth.toString(),
							isSupport(2, devMgr.getSupportedFeature()) + "");
					information.put(DeviceInfoKey.isSupportedLCD.toString(),isSupport(6, devMgr.getSupportedFeature()) + "");
					information.put(DeviceInfoKey.isSupportedRFID.toString(),
							isSupport(5, devMgr.getSupportedFeature()) + "");
					information.put(DeviceInfoKey.isSupportedIC.toString(), isSupport(1, devMgr.getSupportedFeature()) + "");
					information.put(DeviceInfoKey.isSupportedPrinter.toString(), isSupport(4, devMgr.getSupportedFeature()) + "");
					onReturnDeviceInfo(information);
				} catch (Exception e) {
					e.printStackTrace();
					onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "不支持获取设备信息功能");
				}
			}
		}).start();

	}

	@Override
	public void getKsn() {
		logger.debug("getksn()");
		new Thread(new Runnable() {

			@Override
			public void run() {
				SecurityModule security = (SecurityModule) device.getStandardModule(ModuleType.COMMON_SECURITY);
				Hashtable<String, String> ksnTable = new Hashtable<>();
				try {
					initDeviceInfo();
					ksnTable.put(KSN_KEY.device_id.getValue(), getString(deviceInfo.getCsn()));
					String ksn = getString(security.getKSN(2).getKsn());
					// first 16 characters: pboc ksn, from the 21st on: track ksn
					String pbocKsn = ksn.length() >= 16 ? ksn.substring(0, 16) : ksn;
					String trackKsn = ksn.length() > 20 ? ksn.substring(20) : ksn;
					ksnTable.put(KSN_KEY.pbocKsn.getValue(), pbocKsn);
					ksnTable.put(KSN_KEY.trackKsn.getValue(), trackKsn);
					onReturnKsn(ksnTable);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure every KSN key, including pinKsn, is returned empty, so the
					// callback always fires.
					ksnTable = new Hashtable<String, String>();
					ksnTable.put(KSN_KEY.pbocKsn.getValue(), "");
					ksnTable.put(KSN_KEY.pinKsn.getValue(), "");
					ksnTable.put(KSN_KEY.trackKsn.getValue(), "");
					onReturnKsn(ksnTable);

				}
			}
		}).start();
	}

	public byte[] getLastTransactionInfo(InfoType type) {
		EmvModule module = (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
		byte[] transInfo = module.getLastTransactionInfo(type);

		return transInfo;
	}

	@Override
	public void getOfflineTransactionInfo(final String transactionId) {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					Hashtable<String, String> transactionInfo = OffLineStorageManager.getInstance(device)
							.getOfflineData(transactionId);
					onReturnGetOfflineTransactionInfoResult(transactionInfo);
				} catch (Exception e) {
					e.printStackTrace();
					onReturnGetOfflineTransactionInfoResult(new Hashtable<String, String>());
				}

			}
		});
	}

	@Override
	public void getOfflineTransactions(final boolean syncTime) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (syncTime) {
						// When syncTime is set, the device clock is set to the phone's time before
						// the read.
						getDeviceDate(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
					}
					logger.debug("getOfflineTransaction");
					ArrayList<Hashtable<String, String>> transactionInfoList = OffLineStorageManager.getInstance(device)
							.getOfflineDataCount();
					onReturnGetOfflineTransactionsResult(0, transactionInfoList);
				} catch (Exception e) {
					e.printStackTrace();
					onReturnGetOfflineTransactionsResult(-1, new ArrayList<Hashtable<String, String>>());
				}

			}
		}).start();
	}

	@Override
	public boolean isDevicePresent() {
		// Present means only the connected state. checkBTState is looser and accepts any state
		// except disconnected.
		return TagConstent.BTDeviceInnerState.STATE_CONNECTED == btstate;
	}

	public void logSwitch(boolean enable) {
		RunningModel.isDebugEnabled = enable;
	}

	@Override
	public void powerOffIcc() {
		// 对ic卡下电，通过onReturnPowerOffIccResult回调返回下电结果
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				final ICCardModule icm = (ICCardModule) device.getStandardModule(ModuleType.COMMON_ICCARD);
				icm.powerOff(ICCardSlot.IC1, icCardType);
				onReturnPowerOffIccResult(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onReturnPowerOffIccResult(false);
		}
	}

	@Override
	public void powerOnIcc(UMSSwipeBasic.ICCardType iccType) {
		// 对ic卡上电，通过onReturnPowerOnIccResult回调返回上电结果
		icCardType = getSDKICCardType(iccType);
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				ICCardModule iccm = (ICCardModule) device.getStandardModule(ModuleType.COMMON_ICCARD);
				// The SDK type is kept for later powerOff and sendApdu calls, while the slot
				// power-on takes the caller's ordinal. Types with no SDK match store null.
				byte[] result = iccm.powerOn(ICCardSlot.IC1, iccType.ordinal());
				String atr = bytes2HexString(result);
				// The length passed is the hex string length, twice the ATR byte count.
				onReturnPowerOnIccResult(true, "FF", atr, atr.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			onReturnPowerOnIccResult(false, "", "", 0);
		}
	}

	@Override
	public void printInfo(int retryTimes, final String xmlInfo) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Printer printer = (Printer) device.getStandardModule(ModuleType.COMMON_PRINTER);
					if (printer == null) {
						onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "不支持打印功能");
						return;
					}
					printer.init();
					infoResult = printScript(printer, xmlInfo);
				} catch (Exception e) {
					e.printStackTrace();
					infoResult = UMSSwipeBasic.PrintInfoResult.FAIL;
				}
				onReturnPrintInfoResult(infoResult);
			}
		}).start();
	}

	/**
	 * 逐行打印: "*pause n" 先打出已缓存的文字再暂停 n 秒; "*image a w*h data:base64,..." 打出该行头后按 calMaxH 行一块打印位图;
	 * 其余行缓存, 满 MAX_LEN 字节或脚本结束时打印. 结果显示在设备屏上.
	 */
	final UMSSwipeBasic.PrintInfoResult printScript(Printer printer, String script) throws Exception {
		// If the printer is already out of paper, every line is skipped and the result is
		// NO_PAPER.
		UMSSwipeBasic.PrintInfoResult result = printer.getStatus() == PrinterStatus.OUTOF_PAPER ? UMSSwipeBasic.PrintInfoResult.NO_PAPER
				: UMSSwipeBasic.PrintInfoResult.OK;
		StringBuilder buffer = new StringBuilder();
		// The -1 limit keeps trailing empty strings, so a newline at the end of the script
		// survives.
		String[] lines = script.split("\n", -1);
		for (int n = 0; n < lines.length && result == UMSSwipeBasic.PrintInfoResult.OK; n++) {
			String line = lines[n];
			int pauseIndex = line.indexOf("*pause");
			int imgIndex = line.indexOf("*image");
			// A line holding "*pause" or "*image" is not added to the text buffer; only the part
			// from the marker on is used.
			if (pauseIndex == -1 && imgIndex == -1) {
				// Every line but the last gets its newline back.
				buffer.append(line).append(n < lines.length - 1 ? ENTER : "");
				// The limit counts GBK bytes, so each Chinese character counts as 2 toward
				// MAX_LEN. Text is held until it reaches that size or the last line arrives.
				if (buffer.toString().getBytes(DECODE).length < MAX_LEN && n < lines.length - 1) {
					continue;
				}
			}
			// Buffered text is printed before a pause or an image, so output stays in script
			// order.
			if (buffer.length() > 0) {
				result = doResult(printer.print(buffer.toString(), TIMEOUT.intValue(), TimeUnit.SECONDS));
				buffer = new StringBuilder();
			}
			if (result != UMSSwipeBasic.PrintInfoResult.OK) {
				break;
			}
			if (pauseIndex != -1) {
				// The rest of the line after "*pause", with spaces removed, is the number of
				// seconds.
				printPause(line.substring(pauseIndex + 6).replaceAll(" ", ""));
			} else if (imgIndex != -1) {
				String cmd = line.substring(imgIndex);
				// The header must be "*image", one space, a one-character field, one space, then
				// "w*h", because the size is read from index 9 up to the next space, e.g. "*image
				// c 384*200 data:base64,...".
				String size = cmd.substring(9, cmd.indexOf(" ", 9));
				int splitIndex = cmd.indexOf("data:");
				// 12 skips "data:" and "base64," (5 + 7 characters). Flag 2 is NO_WRAP.
				byte[] image = Base64.decode(cmd.substring(splitIndex + 12), 2);
				Bitmap bitmap = reSizeBitmap(BitmapFactory.decodeByteArray(image, 0, image.length),
						Integer.parseInt(size.substring(0, size.indexOf("*"))), Integer.parseInt(size.substring(size.indexOf("*") + 1)));
				byte[][] bits = bitmap2bytes(bitmap);
				int maxh = calMaxH(bitmap.getWidth());
				// The command text up to and including "base64," is printed as its own line before
				// the bitmap rows.
				result = doResult(printer.print(cmd.substring(0, splitIndex + 12) + ENTER, TIMEOUT.intValue(), TimeUnit.SECONDS));
				// Rows are sent calMaxH at a time, each block followed by a newline. The first
				// non-OK result stops the rest.
				for (int i = 0; i < bits.length && result == UMSSwipeBasic.PrintInfoResult.OK; i += maxh) {
					byte[] block = new byte[0];
					for (int j = i; j < Math.min(i + maxh, bits.length); j++) {
						block = ISOUtils.concat(block, bits[j]);
					}
					// Paper is checked before each block, so running out mid-image stops the
					// remaining blocks with NO_PAPER.
					if (printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
						result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
					} else {
						result = doResult(printer.printBytes(ISOUtils.concat(block, ENTER.getBytes()), TIMEOUT.intValue(), TimeUnit.SECONDS));
					}
				}
			}
		}
		// A final paper check turns an otherwise successful run into NO_PAPER.
		if (result == UMSSwipeBasic.PrintInfoResult.OK && printer.getStatus() == PrinterStatus.OUTOF_PAPER) {
			result = UMSSwipeBasic.PrintInfoResult.NO_PAPER;
		}
		LCD lcd = (LCD) device.getStandardModule(ModuleType.COMMON_LCD);
		lcd.clearScreen();
		// The result stays on the device screen for 3 seconds.
		lcd.drawWithinTime(result == UMSSwipeBasic.PrintInfoResult.OK ? "\n      打印成功"
				: result == UMSSwipeBasic.PrintInfoResult.NO_PAPER ? "\n      打印缺纸" : "\n      打印失败", 3);
		return result;
	}

	final int calMaxH(int width) {
		// Gives the rows per print block so that one block stays within 800 bytes. Width 384 gives
		// 48 bytes per row and 16 rows (768 bytes); width 100 gives 13 bytes per row and 61 rows
		// (793 bytes).
		return 800 / (width % 8 == 0 ? width / 8 : width / 8 + 1);
	}

	final Bitmap reSizeBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Scales to exactly width by height, so the aspect ratio may change.
		matrix.postScale(width / ((float) bitmap.getWidth()), height
				/ ((float) bitmap.getHeight()));
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	final void printPause(String sizeInfo) {
		int time;
		try {
			// A missing or non-numeric duration falls back to 3 seconds. The sleep blocks the
			// printing thread for the whole pause.
			time = Integer.valueOf(sizeInfo);
		} catch (Exception e) {
			e.printStackTrace();
			time = 3;
		}

		LCD lcd = (LCD) device.getStandardModule(ModuleType.COMMON_LCD);
		try {
			lcd.clearScreen();
			lcd.drawWithinTime("\n     正在打印...", time);
			Thread.sleep(time * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int calXoffset(int x) {
		// The leftmost pixel of each byte is its highest bit: x 0 maps to bit 7, x 7 to bit 0, and
		// x 8 to bit 7 of the next byte.
		return 7 - x % 8;
	}

	// one bit per pixel, set for every pixel that is not white
	final byte[][] bitmap2bytes(Bitmap bitmap) {
		int width = bitmap.getWidth();
		// Rows are rounded up to whole bytes, so a width of 100 takes 13 bytes and the last 4 bits
		// stay clear.
		int rowBytes = width % 8 == 0 ? width / 8 : width / 8 + 1;

		byte[][] dest = (byte[][]) Array.newInstance(byte.class, new int[] { bitmap.getHeight(), rowBytes });

		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < width; x++) {
				// Only the RGB part is compared and alpha is ignored, so a fully transparent pixel
				// with colour 0 prints as black.
				if ((bitmap.getPixel(x, y) & 0xFFFFFF) != 0xFFFFFF) {
					dest[y][x / 8] = (byte) ((1 << calXoffset(x) | dest[y][x / 8]) & 0xFF);
				}
			}
		}
		return dest;
	}

	final boolean checkBTState() {
		return !btstate.equals(TagConstent.BTDeviceInnerState.STATE_DISCONNECTED);
	}
	
	final String getDeviceModel(String csn) {
		String model ="";
		// An unknown code gives an empty model.
		if (csn.equals("0031")) {
			model = "ME31";
		} else if (csn.equals("0030")) {
			model = "ME30";
		} else if (csn.equals("0035")) {
			model = "M35";
		} else if (csn.equals("0036")) {
			model = "M36";
		} else if (csn.equals("0180")) {
			model = "D180";
		} else if (csn.equals("D200")) {
			model = "D200";
		} else if (csn.equals("0210")) {
			model = "D210";
		} else if (csn.equals("0218")) {
			model = "Vi218";
		} else if (csn.equals("0200")) {
			model = "K200";
		} else if (csn.equals("4702")) {
			model = "G2";
		} else if (csn.equals("0020")) {
			model = "HZ-M20";
		} else if (csn.equals("0022")) {
			model = "HZ-M22";
		} else if (csn.equals("5008")) {
			model = "P8";
		} else if (csn.equals("4E58")) {
			model = "N58";
		} else if (csn.equals("0821")) {
			model = "C821";
		} else if (csn.equals("0933")) {
			model = "C933E";
		}

		return model;
	}

	final String getManufacturer(String str) {
		String devicecode = "";
		// An unknown code gives an empty manufacturer.
		if (str.equals("0001")) {
			devicecode = "Newland";
		} else if (str.equals("0002")) {
			devicecode = "Landi";
		} else if (str.equals("0003")) {
			devicecode = "Pax";
		} else if (str.equals("0004")) {
			devicecode = "Sunyard";
		} else if (str.equals("0005")) {
			devicecode= "Xinguodu";
		} else if (str.equals("0006")) {
			devicecode= "dynamicode";
		} else if (str.equals("0007")) {
			devicecode= "Hisense";
		} else if (str.equals("0008")) {
			devicecode = "Newpos";
		} else if (str.equals("0009")) {
			devicecode = "Centerm";
		}
		return devicecode;
	}

	final String getBatteryLevel() {
		logger.debug("device.getBatteryEntity().getChargeState():" + device.getBatteryEntity().getChargeState());
		// While charging (any non-zero state), the level is reported as "99".
		if (device.getBatteryEntity().getChargeState() != 0) {
			return "99";
		} else {
			return device.getBatteryLevel();
		}
	}

	final boolean checkBatteryLevel() {
		boolean checkBatteryLevel = false;
		try {

			// An unknown level counts as 99. Below 13 is CRITICALLY_LOW and returns false; 13 and
			// 14 are LOW; 15 and above clear batteryStatus. A non-numeric level returns false and
			// leaves batteryStatus as it was.
			if (batteryLevel == null) {
				batteryLevel = "99";
			}
			int batteryLevelInt = Integer.valueOf(batteryLevel);
			if (batteryLevelInt < 13) {
				batteryStatus = UMSSwipeBasic.BatteryStatus.CRITICALLY_LOW;
			} else if (batteryLevelInt < 15) {
				batteryStatus = UMSSwipeBasic.BatteryStatus.LOW;
				checkBatteryLevel = true;
			} else {
				batteryStatus = null;
				checkBatteryLevel = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkBatteryLevel;
	}

	final void onDeviceConnected() {
		logger.debug("---------------------->onDeviceConnected");
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onDeviceConnected();

				}
			}
		});
	}

	final void onDeviceDisconnected() {
		logger.debug("----------------------->onDeviceDisconnected");
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onDeviceDisconnected();

				}
			}
		});
	}

	final void onNoDeviceDetected() {
		logger.debug("----------------->onNoDeviceDetected");
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onNoDeviceDetected();

				}			}
		});
	}

	final void onBatteryLow(final UMSSwipeBasic.BatteryStatus batteryStatus2) {
		logger.debug("---------------------------->onBatteryLow");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onBatteryLow(batteryStatus2);
				}
			}
		});
	}

	private void onWaitingForCard() {
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onWaitingForCard();

				}
			}
		});
	}


	final void onRequestOnlineProcess(final Hashtable<String, String> infoT) {
		logger.debug("onRequestOnlineProcess:");
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onRequestOnlineProcess(infoT);

				}
			}
		});
	}



	final void onReturnPrintInfoResult(final UMSSwipeBasic.PrintInfoResult result) {
		mHandler.post(new Runnable() {
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnPrintInfoResult(result);
				}
			}
		});
	}

	final void onDisplayText(final String msg) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onDisplayText(msg);
				}
			}
		});
	}

	private void onStartPboc() {
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onStartPboc();

				}
			}
		});
	}

	private void onReturnCheckDeviceResult(final boolean result) {
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnCheckDeviceResult(result);

				}			}
		});
	}

	final void onReturnDeviceInfo(final Hashtable<String, String> information2) {
		mHandler.post(new Runnable() {
			public void run() { 
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnDeviceInfo(information2);

				}				}
		});
	}

	final void onReturnAuthenticateDeviceResult(final String authResult, final String signedText) {
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnAuthenticateDeviceResult(authResult, signedText);

				}			}
		});
	}

	final void onReturnPAN(final String pan) {
		logger.error("PAN:" + pan);
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnPAN(pan);

				}			}
		});
	}

	final void onReturnKsn(final Hashtable<String, String> ksnInfo) {
		logger.debug("onReturnKsn()");
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnKsn(ksnInfo);

				}			}
		});
	}

	final void onReturnUpdateRIDResult(final boolean isSuccess) {
		// 更新rid 的回调
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnUpdateRIDResult(isSuccess);

				}			}
		});
	}

	final void onReturnUpdateAIDResult(final boolean isSuccess) {
		mHandler.post(new Runnable() {
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnUpdateAIDResult(isSuccess);
				}
			}
		});
	}

	final void onReturnGetOfflineTransactionInfoResult(final Hashtable<String, String> result) {
		// 脱机信息
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnGetOfflineTransactionInfoResult(result);

				}
			}
		});
	}

	final void onReturnGetOfflineTransactionsResult(final int result,	final ArrayList<Hashtable<String, String>> transactionInfoList) {
		// 返回脱机数据结果
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnGetOfflineTransactionsResult(result, transactionInfoList);

				}			}
		});
	}

	final void onReturnOfflineInquiry(final Hashtable<String, Object> result) {
		// 脱机查询回调
		mHandler.post(new Runnable() {
			public void run() {
				if(umsSwipeBasicDelegate !=null){
					umsSwipeBasicDelegate.onReturnOfflineInquiry(result);

				}			}
		});
	}

	final void onReturnPINResult(final UMSSwipeBasic.PINResult result, final String pinKsn, final String encPin) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnPINResult(result, pinKsn, encPin);

				}
			}
		});

	}

	private void onReturnPowerOnIccResult(final boolean result, final String aTR, final String apduInformation, final int i) {
		// 上电结果回调
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnPowerOnIccResult(result, aTR, apduInformation, i);

				}
			}
		});

	}

	private void onReturnPowerOffIccResult(final boolean result) {
		// power off返回值
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnPowerOffIccResult(result);

				}
			}
		});
	}

	private void onReturnApduResult(final boolean result, final String response, final int i) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnApduResult(result, response, i);

				}
			}
		});
	}

	final void onReturnUpgradeFirmwareProgress(final UMSSwipeBasic.UpgradeFirmwareInfo upgradeInfo, final String progress) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnUpgradeFirmwareProgress(upgradeInfo, progress);

				}
			}
		});
	}

	final void onError(final UMSSwipeBasic.ErrorCode errorCode, final String errorInfo) {
		logger.error("交易发生错误，ErrorCode:" + errorCode + ",message:" + errorInfo);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onError(errorCode, errorInfo);

				}
			}
		});
	}

	private void onReturnCheckCardResult(final UMSSwipeBasic.CheckCardResult checkCardResult, final Hashtable<String, String> dataEmvThat2) {
		
		logger.debug("onReturnCheckCardResult");
		logger.debug("CheckCardResult:" + checkCardResult);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnCheckCardResult(checkCardResult, dataEmvThat2);
					}
			}
		});

	}

	final void onReturnTransactionResult(final UMSSwipeBasic.TransactionResult transactionResult, final Hashtable<String, String> dateMap) {
		
		logger.debug("onReturnTransactionResult");
		logger.debug("TransactionResult:" + transactionResult);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (umsSwipeBasicDelegate != null) {
					umsSwipeBasicDelegate.onReturnTransactionResult(transactionResult, dateMap);

				}
			}
		});
	}

	@Override
	public void resetUMSSwipe() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The pending reversal is cleared before cancelling, so a reset discards it.
					noNeedReversel();
					isICcardTrade = false;
					isCancel = false;
					device.cancelCurrentExecute();
					cancelCardRead();
					cancelPininput();
					((DeviceManager) device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).reset();
				} catch (Exception e) {
					e.printStackTrace();
					onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "未知错误");
				}
			}
		}).start();
	}

	final boolean doReversel() {
		String reverseFlag = getStringParams(40706);
		String reverseCountString = getStringParams(40708);
		int count = 0;
		boolean returnValue = false;
		onDisplayText("冲正标志：" + reverseFlag + " 冲正次数" + reverseCountString);
		// An unset count reads back as an empty string and is treated as 0. Any other non-numeric
		// value throws NumberFormatException to the caller.
		if ("".equals(reverseCountString)) {
			reverseCountString = "0";
		}
		count = Integer.valueOf(reverseCountString);
		logger.debug("2254 reverselFlag:" + reverseFlag + "reverselCountString:" + reverseCountString + "count"+ count);
		// A reversal is offered only while the flag is "1" and the count is positive. The count is
		// decremented before the report, so needReversel's count of 3 allows at most three
		// reports; the first report turns 3 into 2.
		if ("1".equals(reverseFlag) && count > 0) {
			setStringParams(40708, String.valueOf(count - 1));
			Hashtable<String, String> informationOnline;
			informationOnline = new Hashtable<String, String>();
			initDeviceInfo();
			String deviceId = deviceInfo.getCsn();
			informationOnline.put(CheckCardResultKey.deviceId.toString(), deviceId);
			// This runs in place of a card read, so unlike doReversel1 it first tells the delegate
			// the card check is PENDING_PROCESS and returns the device id.
			onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult.PENDING_PROCESS, informationOnline);
			Hashtable<String, String> infotable;
			infotable = new Hashtable<String, String>();
			// The order id is read back from the same param that checkCard writes before each card
			// read. It therefore belongs to the transaction that left the reversal pending.
			infotable.put(OnlineProcessKey.orderId.toString(), getStringParams(40707));
			byte[] data = getLastTransactionInfo(InfoType.LastReverselInfo);
			TLVPackage tlvp = ISOUtils.newTlvPackage();
			tlvp.unpack(data);
			infotable.put(OnlineProcessKey.reversalData.toString(), bytes2HexString(tlvp.getValue(57208)));
			// The KSN value must be at least 8 bytes long; its first 16 hex characters are kept.
			infotable.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(tlvp.getValue(57209)).substring(0, 16));

			onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, infotable);
			returnValue = true;
		}
		return returnValue;
	}
	
	/**
	 * Same check as doReversel, but used from inside a transaction, so it sends no PENDING_PROCESS
	 * result.
	 */
	final boolean doReversel1() {
		String reverseFlag = getStringParams(40706);
		String reverseCountString = getStringParams(40708);
		int count = 0;
		boolean returnValue = false;
		onDisplayText("冲正标志：" + reverseFlag + " 冲正次数" + reverseCountString);
		if ("".equals(reverseCountString)) {
			reverseCountString = "0";
		}
		count = Integer.valueOf(reverseCountString);
		logger.debug("2308 reverselFlag:" + reverseFlag + "    reverselCountString:" + reverseCountString
				+ "       count:" + count);
		if ("1".equals(reverseFlag) && count > 0) {
			setStringParams(40708, String.valueOf(count - 1));

			Hashtable<String, String> infotable;
			infotable = new Hashtable<String, String>();
			infotable.put(OnlineProcessKey.orderId.toString(), getStringParams(40707));
			logger.debug("orderId:" + getStringParams(40707));

			byte[] data = getLastTransactionInfo(InfoType.LastReverselInfo);
			TLVPackage tlvp = ISOUtils.newTlvPackage();
			tlvp.unpack(data);

			infotable.put(OnlineProcessKey.reversalData.toString(), bytes2HexString(tlvp.getValue(57208)));
			logger.debug("reversalData:" + tlvp.getValue(57208));
			infotable.put(OnlineProcessKey.pbocKsn.toString(), bytes2HexString(tlvp.getValue(57209)).substring(0, 16));
			logger.debug("pbocKsn:" + bytes2HexString(tlvp.getValue(57209)).substring(0, 16));

			onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, infotable);
			
			returnValue = true;
		}
		return returnValue;
	}

	final void noNeedReversel() {
		setStringParams(40706, "0");
		setStringParams(40708, "0");
	}

	final void needReversel() {
		try {
			setStringParams(40706, "1");
			setStringParams(40708, "3");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置配置的参数
	 */
	final void setStringParams(int tag, String value) {
		TLVPackage params = ISOUtils.newTlvPackage();
		if (tag >= 0) {
			// A negative tag or a null value writes nothing. Values are encoded in GBK to match
			// getStringParams.
			if ( value != null && tag >= 0) {
				
				try {
					params.append(tag, value.getBytes(DECODE));
					device.setDeviceParams(params);
				} catch (UnsupportedEncodingException e) {						
				e.printStackTrace();
				}
			}
		}
	}

	final void cancelCardRead() {
		CardReader module = (CardReader) device.getStandardModule(ModuleType.COMMON_CARDREADER);
		module.cancelCardRead();
	}

	final void cancelPininput() {
		PinInput module = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
		module.cancelPinInput();
	}

	final void startPininput(AccountInputType inputType, String pinNumber) {
		logger.debug("startPininput893");
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
				pinInput.startStandardPinInput(	new WorkingKey(1),
						PinManageType.FIXED,
						inputType,
						pinNumber,
						new byte[] {	(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46,
								(byte) 0x46 },
						true,
						"请输入密码：      " + "\n" + "无密码请按确认键",
						TIMEOUT.intValue(),
						TimeUnit.SECONDS,
						new DeviceEventListener<PinInputEvent>() {
							@Override
							public void onEvent(PinInputEvent event, Handler handler) {
								// Cancel and timeout both report PIN CANCEL with empty values.
								if (event.isUserCanceled() || event.getException() instanceof ProcessTimeoutException) {
									onReturnPINResult(UMSSwipeBasic.PINResult.CANCEL, "", "");
								} else if (event.isSuccess()) {
									String[] pin = pinResult(event);
									// An empty PIN block means BYPASS.
									onReturnPINResult(pin[0].equals("") ? UMSSwipeBasic.PINResult.BYPASS : UMSSwipeBasic.PINResult.ENTERED, pin[1], pin[0]);
								} else {
									onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
								}
							}

							@Override
							public Handler getUIHandler() {
								return null;
							}
						});
			}
		} catch (Exception e) {
			onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
		}
	}

	final void startPininputInPboc(AccountInputType inputType, String pinNumber) {
		logger.debug("----------------->startPininputInPboc");
		onDisplayText("\u8f93\u5165\u5bc6\u7801\uff1a");
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				PinInput pinInput = (PinInput) device.getStandardModule(ModuleType.COMMON_PININPUT);
				pinInput.startStandardPinInput(new WorkingKey(1), PinManageType.FIXED, inputType, pinNumber,
						new byte[] { 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46 }, true,
						"\u8bf7\u8f93\u5165\u5bc6\u7801\uff1a\n\u52ff\u62d4\u5361\n\u65e0\u5bc6\u7801\u8bf7\u6309\u786e\u8ba4\u952e",
						TIMEOUT.intValue(), TimeUnit.SECONDS, new DeviceEventListener<PinInputEvent>() {
							@Override
							public void onEvent(PinInputEvent event, Handler handler) {
								if (event.isUserCanceled() || event.getException() instanceof ProcessTimeoutException) {
									// A user cancel reports both a PIN CANCEL and a TERMINATED
									// transaction. A timeout reports only TERMINATED.
									if (event.isUserCanceled()) {
										onReturnPINResult(UMSSwipeBasic.PINResult.CANCEL, "", "");
									}
									onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable<String, String>());
								} else if (event.isSuccess()) {
									String[] pin = pinResult(event);
									data.put(OnlineProcessKey.pinKsn.toString(), pin[1]);
									data.put(OnlineProcessKey.encPIN.toString(), pin[0]);
									if (UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(pbocOptionNow) || UMSSwipeBasic.PbocOption.ONLINE_INQUIRY.equals(pbocOptionNow)) {
										// For cancel and inquiry the EMV session is finished
										// before the online request is sent.
										controller.finishEmv();
									}
									if (UMSSwipeBasic.PbocOption.ONLINE_PAY.equals(pbocOptionNow) || UMSSwipeBasic.PbocOption.ONLINE_CREDIT_FOR_LOAD.equals(pbocOptionNow)
											|| UMSSwipeBasic.PbocOption.ONLINE_OFFLINE_PAY.equals(pbocOptionNow)) {
										// The reversal is marked pending before the online request
										// goes out. It is cleared only by a non-"00" response
										// code, a successful EMV finish, confirmTransaction or
										// resetUMSSwipe, so an interrupted host exchange is
										// replayed on the next checkCard.
										needReversel();
									}
									onRequestOnlineProcess(data);
								} else {
									onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
								}
							}

							@Override
							public Handler getUIHandler() {
								return null;
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "\u8f93\u5165\u5bc6\u7801\u5931\u8d25");
		}
	}

	// {encPin, pinKsn}; 全0的PIN块表示无密码(bypass), 两者为空
	final String[] pinResult(PinInputEvent event) {
		String epin = bytes2HexString(event.getEncrypPin());
		// Any run of 16 zero hex characters counts as bypass.
		if (epin.contains("0000000000000000")) {
			return new String[] { "", "" };
		}
		// Only the first 16 hex characters of the KSN are returned.
		return new String[] { epin, bytes2HexString(event.getKsn()).substring(0, 16) };
	}

	@Override
	public void requestPIN() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String pan = null;
				// A PAN is available only after a swipe; otherwise PIN entry starts with a null
				// account.
				if (readSwiperResult != null && readSwiperResult.getAccount() != null) {
					pan = readSwiperResult.getAccount().getAcctNo();
				}
				startPininput(AccountInputType.USE_ACCOUNT, pan);
			}
		}).start();

	}

	@Override
	public void selectApplication(int index) {
	}

	@Override
	public void sendApdu(String apdu, int length) {
		try {
			if (!checkBTState()) {
				onNoDeviceDetected();
			} else {
				logger.debug("sendApdu");
				ICCardModule iccm = (ICCardModule) device.getStandardModule(ModuleType.COMMON_ICCARD);
				String response = bytes2HexString(iccm.call(ICCardSlot.IC1, icCardType, ISOUtils.hex2byte(apdu),
						TIMEOUT.intValue(), TimeUnit.SECONDS));
				// The length is in hex characters, twice the response byte count.
				onReturnApduResult(true, response, response.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			onReturnApduResult(false, "", 0);
		}
	}

	@Override
	public void sendOnlineProcessResult(final Hashtable<String, String> onlineResult) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String respCode = onlineResult.get(OnlineProcessKey.respCode.toString());
				try {
					// Any non-empty response code other than "00" clears the pending reversal. An
					// empty or missing code leaves it set.
					if (respCode != null && !"".equals(respCode) && !"00".equals(respCode)) {
						noNeedReversel();
					}
					// ONLINE_CANCEL ends the EMV session here and skips the second issuance
					// entirely.
					if (UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(pbocOptionNow)) {
						controller.finishEmv();
						return;
					}
					SecondIssuanceRequest request = new SecondIssuanceRequest();
					String authCode = getString(onlineResult.get(OnlineProcessKey.authCode.toString()));
					request.setAuthorisationResponseCode(respCode);
					request.setEnIC55(hexString2Bytes(getString(onlineResult.get(OnlineProcessKey.icData.toString()))));
					// The authorisation code is passed on only when it is exactly 6 characters;
					// otherwise the request carries none.
					if (authCode.length() == 6) {
						request.setAuthorisationCode(authCode.getBytes());
					}
					String pbocKsn = getString(onlineResult.get(OnlineProcessKey.pbocKsn.toString()));
					// The request always gets a 10-byte KSN. The first 8 bytes come from the 16
					// hex characters of pbocKsn and the last 2 stay zero. An empty pbocKsn leaves
					// all 10 bytes zero; a shorter non-empty one throws into the catch below.
					byte[] ksnBytes = new byte[10];
					if (!pbocKsn.equals("")) {
						System.arraycopy(ISOUtils.hex2byte(pbocKsn), 0, ksnBytes, 0, 8);
					}
					request.setPbocKsn(ksnBytes);
					controller.secondIssuance(request);
				} catch (Exception e) {
					e.printStackTrace();
					onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "二次授权出现异常!(" + e.getLocalizedMessage() + ")");
					// After a failed second issuance, a pending reversal is reported once and then
					// EMV is cancelled.
					if (!isReversel) {
						isReversel = doReversel1();
					}
					controller.cancelEmv();
				}
			}
		}).start();
	}

	@Override
	public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate) {
		// The delegate must implement UMSSwipeICCDelegate; any other type throws
		// ClassCastException here.
		umsSwipeBasicDelegate = (UMSSwipeICCDelegate) delegate;
	}

	@Override
	public void startAudio() {
	}

	@Override
	public void startBluetooth(final String deviceName, final String address) {
		logger.debug("start bluetooth");
		new Thread(new Runnable() {

			@Override
			public void run() {
				logger.debug("bluetooth address:" + address + ", name:" + deviceName);
				// A live connection is reused and simply reported as connected again.
				if (isDevicePresent() && device != null && device.isAlive()) {
					onDeviceConnected();
					return;
				}
				btaddr = address;
				try {
					device = driver.connect(context, new BlueToothV100ConnParams(address),
							new DeviceEventListener<ConnectionCloseEvent>() {
								@Override
								public void onEvent(ConnectionCloseEvent event, Handler handler) {
									// The close listener keeps btstate in step when the link drops
									// on its own.
									btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
									onDeviceDisconnected();
								}

								@Override
								public Handler getUIHandler() {
									return null;
								}
							});
					btstate = TagConstent.BTDeviceInnerState.STATE_CONNECTED;
					onDeviceConnected();
					try {
						batteryLevel = getBatteryLevel();
						// A critically low battery leaves the device connected; only the callbacks
						// report it.
						if (!checkBatteryLevel()) {
							onBatteryLow(batteryStatus);
							onError(UMSSwipeBasic.ErrorCode.UNKNOWN, BATTERY_ERROR_INFO);
						} else if (batteryStatus == UMSSwipeBasic.BatteryStatus.LOW) {
							onBatteryLow(batteryStatus);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
					onNoDeviceDetected();
				}
			}
		}).start();
	}

	@Override
	public void stopAudio() {
	}

	@Override
	public void stopBluetooth() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (device != null) {
						device.destroy();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The state becomes disconnected even if destroy throws.
				btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
				onDeviceDisconnected();
			}
		}).start();
	}

	@Override
	public void updateAID(final UMSSwipeBasic.Operation operation, final String aidData) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				logger.debug("updateAID operation:" + operation);
				try {
					EmvModule emvModule = (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
					emvModule.addAIDWithDataSource(hexString2Bytes(aidData));
					onReturnUpdateAIDResult(true);
				} catch (Exception e) {
					e.printStackTrace();
					onReturnUpdateAIDResult(false);
				}
			}
		}).start();
	}

	@Override
	public void updateRID(final UMSSwipeBasic.Operation operation, final String ridData) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				logger.debug("updateRID operation:" + operation);
				try {
					EmvModule emvModule = (EmvModule) device.getStandardModule(ModuleType.COMMON_EMV);
					emvModule.addCAPublicKeyWithDataSource(hexString2Bytes(ridData));
					onReturnUpdateRIDResult(true);
				} catch (Exception e) {
					e.printStackTrace();
					onReturnUpdateRIDResult(false);
				}
			}
		}).start();
	}

	@Override
	public void upgradeFirmware(final byte[] firmware) {
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				if (!checkBTState()) {
					onNoDeviceDetected();
					return;
				}
				logger.debug("upgradeFirmware length:" + (firmware == null ? 0 : firmware.length));
				// Once the device is connected, a firmware upgrade always ends in an error
				// callback.
				onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "不支持固件升级");
			}
		});
	}

	// blocks the calling thread until the device delivers its event
	private class EventWaiter<T extends DeviceEvent> implements DeviceEventListener<T> {
		private T event;
		private final Object lock = new Object();
		private boolean received = false;

		void waitForEvent() throws InterruptedException {
			synchronized (lock) {
				// The received flag covers an event that arrives before this wait begins. Without
				// it the notify would be lost and the caller would block forever.
				if (!received) {
					lock.wait();
				}
			}
		}

		@Override
		public Handler getUIHandler() {
			return null;
		}

		@Override
		public void onEvent(T event, Handler handler) {
			// The event is stored before the lock is taken, and the waiter reads it only after
			// waitForEvent returns, so the monitor hand-off makes it visible.
			this.event = event;
			synchronized (lock) {
				received = true;
				lock.notify();
			}
		}
	}
}
