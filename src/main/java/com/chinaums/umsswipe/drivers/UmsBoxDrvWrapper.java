/*
 * Adapts a box driver, reached through BoxDrvInterface, to the UMSSwipeBasic card-reader API. It
 * turns API calls into hex command packets and turns driver replies into delegate callbacks on the
 * main thread. authenticateDevice, checkCard and checkDevice each record a mode in state and open
 * the device on a background AsyncTask, and _afterDeviceOpen then branches on that mode. In auth
 * and swipe modes it registers DriverCallback and sends the authenticate command; in swipe mode
 * that reply triggers a track read whose reply carries the encrypted track and masked card number.
 * BoxReceiver tracks plugging from headset broadcasts, and the delegate must be set before other
 * calls because most of them invoke it.
 */
package com.chinaums.umsswipe.drivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.HexUtils;
import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;

import java.util.Hashtable;

public class UmsBoxDrvWrapper implements UMSSwipeBasic {
	/**
	 * Set and cleared by BoxReceiver and stopAudio, so it only changes after startAudio has
	 * registered the receiver.
	 */
	boolean isBoxPlugged = false;
	boolean isDeviceOpen = false;
	static final int AUTH = 1;
	static final int SWIPE = 2;
	static final int CHECK = 3;
	/**
	 * Holds AUTH, SWIPE or CHECK from the last request; with the initial 0, _afterDeviceOpen only
	 * records the open result.
	 */
	int state = 0;
	/**
	 * True while a track read is outstanding; DriverCallback uses it to resend the read on timeout
	 * or certain errors instead of reporting them.
	 */
	boolean isSwiping = false;
	private String orderId;
	private String trackRandom;
	private String authRandom;
	/**
	 * Filled from the authenticate reply and copied into the swipe result, so in swipe mode
	 * authentication always runs before the read.
	 */
	String authData;
	String deviceId;
	BoxDrvInterface driver;
	private BoxReceiver boxReceiver;
	UMSSwipeBasicDelegate delegate;
	private DriverCallback callback = new DriverCallback();
	private Context context;
	/**
	 * Bound to the main looper in the constructor; delegate callbacks from driver or receiver
	 * threads are posted through it.
	 */
	private Handler handler;
	static final String versionInfo = "UmsBoxDrvWrapper 1.0.0";
	
	final void runOnUIThread(Runnable task) {
		handler.post(task);
	}
	
	final void postError(final ErrorCode code, final String msg) {
		runOnUIThread(new Runnable() {
			public void run() {
				delegate.onError(code, msg);
			}
		});		
	}
	
	class DriverCallback implements BoxDrvCallback {
		/**
		 * Reads the payload length as a hex number from the header bytes starting at index 3, so
		 * bytes 00 13 give 19.
		 */
		private int getLen(byte[] apdu) {
			byte[] b = HexUtils.subBytes(apdu, 3, 4);
			int len = Integer.parseInt(HexUtils.toHex(b), 16);
			return len;
		}
		/**
		 * The byte at index 2 of each reply is its status, and zero means success.
		 */
		private byte getState(byte[] r) {
			return r[2];
		}
		/**
		 * Unlisted codes fall back to a message holding the signed byte value, so 0x90 shows as
		 * -112.
		 */
		private String translateError(byte err) {
			String i = "未知错误(" + err + ")";
			switch (err) {			
			case 0:
				i = "处理成功";
				break;
			case 97:
				i = "参数错误";
				break;
			case 98:
				i = "数据域长度错误";
				break;
			case 99:
				i = "LEN长度错误";
				break;
			case 100:
				i = "TYPE错误";
				break;
			case 101:
				i = "读取磁条卡数据格式错误";
				break;
			case (byte) 0x91:
				i = "读取设备信息失败";
				break;
			case (byte) 0x97:
				i = "公钥灌装失败";
				break;
			case (byte) 0x98:
				i = "生成密钥对失败";
				break;
			case (byte) 0x96:
				i = "写条件不满足";
				break;
			case (byte) 0x95:
				i = "外部认证失败";
				break;
			case (byte) 0x94:
				i = "设备认证失败";
				break;
			case (byte) 0x93:
				i = "读取磁条卡刷卡失败";
				break;
			case (byte) 0x92:
				i = "读取磁条卡数据超时";
				break;
			}
			return i;
		}
		@Override
		public void onReceive(byte[] apdu) {
			String r = HexUtils.toHex(apdu);
			AppLogger.debug("Received apdu: " + r);
			byte err = getState(apdu);
			if (err != 0) {
				// While swiping, codes 0x65, 0x92 and 0x93 prompt the user and resend the read
				// rather than ending the transaction; any other nonzero status is reported and the
				// reply is dropped.
				if (isSwiping && (err == 0x65 || err == (byte) 0x92 || err == (byte) 0x93)) {
					runOnUIThread(new Runnable() {
						public void run() {
							delegate.onDisplayText("请再刷一次！");
							_readTrack2();
						}
					});
				} else {
					postError(ErrorCode.COMM_ERROR, translateError(err));					
				}
				return;
			}
			int len = getLen(apdu);
			// The payload spans len bytes after the five header bytes.
			byte[] content = HexUtils.subBytes(apdu, 5, 5 + len - 1);
			// Reply type is matched on the leading hex of the whole packet, the same prefixes the
			// command builders send.
			if (r.startsWith("e104")) {
				authData = HexUtils.toUpperHex(content, 0, 15);
				deviceId = HexUtils.toHex(content, 16, 21);
				// In swipe mode authentication is only the first step, so the read command follows
				// at once without notifying the delegate.
				if (state == SWIPE) {
					_readTrack2();
				} else {
					runOnUIThread(new Runnable() {
						public void run() {
							delegate.onReturnAuthenticateDeviceResult(authData, deviceId);
						}
					});				
				}
			} else if (r.startsWith("e102")) {
				// Clearing the flag first stops a later timeout from resending the read after a
				// card was captured.
				isSwiping = false;
				String f = HexUtils.toHex(content, 0, 2);
				String e = HexUtils.toHex(content, 3, 4);
				// The masked number puts six asterisks between the hex of the leading payload
				// bytes and that of the bytes from index 3.
				String maskedPAN = f + "******" + e;
				String encTrack2 = HexUtils.toUpperHex(content, 5, 132);
				final Hashtable<String, String> swipeData = new Hashtable<String, String>();
				swipeData.put("encTrack2RSA", encTrack2);
				swipeData.put("deviceId", deviceId);
				swipeData.put("maskedPAN", maskedPAN);
				swipeData.put("authData", authData);
				runOnUIThread(new Runnable() {
					public void run() {
						delegate.onReturnCheckCardResult(CheckCardResult.OLD_DEVICE, swipeData);
					}
				});
			} else {
				postError(ErrorCode.CMD_NOT_AVAILABLE, "无此指令");
			}
		}
		@Override
		public void onTimeout() {
			// A timeout during a swipe resends the read, so waiting continues until a card is read
			// or the device is closed.
			if (isSwiping) {
				runOnUIThread(new Runnable() {
					public void run() {
						_readTrack2();
					}
				});
			} else {
				postError(ErrorCode.TIMEOUT, "超时");	
			}
		}

		@Override
		public void onError(int err, String msg) {
			postError(ErrorCode.UNKNOWN, msg);
		}

		@Override
		public void onWarning(int warning, String msg) {
			postError(ErrorCode.UNKNOWN, msg);
		}
	}
	
	class BoxReceiver extends BroadcastReceiver {
		private void plug() {
			// The flag makes repeated plug broadcasts notify the delegate only once.
			if (!isBoxPlugged) {
				AppLogger.debug("Device plugged");
				isBoxPlugged = true;
				runOnUIThread(new Runnable() {
					public void run() {
						delegate.onDevicePlugged();
					}
				});
			}
		}
		private void unplug() {
			if (isBoxPlugged) {
				AppLogger.debug("Device unplugged");
				isBoxPlugged = false;
				// Unplugging closes an open device, so the next request reopens it through
				// OpenDeviceTask.
				if (isDeviceOpen) {
					driver.closeDevice();
					isDeviceOpen = false;
				}
				runOnUIThread(new Runnable() {
					public void run() {
						delegate.onDeviceUnplugged();
					}
				});
			}	
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
				unplug();
			} else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
				// Broadcasts without a state extra are ignored rather than read as unplugged
				// through the 0 default.
				if (!intent.hasExtra("state")) {
					return;
				}
				if (intent.getIntExtra("state", 0) == 0) {
					unplug();
				} else {
					plug();
				}
			}
		}
	}

    class OpenDeviceTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
        	AppLogger.debug("Opening device.");
        	boolean bOpened = false;
        	try {
        		// Opening runs off the main thread, and any exception counts as a failed open.
        		bOpened = driver.checkAndOpenDevice();
        	} catch (Exception e) {
        		AppLogger.error("Cannot open device", e);
        	}
        	return bOpened;
         }
         @Override
         protected void onPostExecute(Boolean bOpened) {
        	 AppLogger.debug("Open device result: " + bOpened);
        	 // onPostExecute runs on the main thread, so the direct delegate calls in
        	 // _afterDeviceOpen land there on this path.
        	 _afterDeviceOpen(bOpened);
         }
    }

	public UmsBoxDrvWrapper(BoxDrvInterface drv, Context context) {
		driver = drv;
		this.context = context;
		// The driver is initialised with the context before the main-looper handler is built from
		// it.
		driver.initDriver(this.context);
		handler = new Handler(this.context.getMainLooper());
	}
	
	final void _afterDeviceOpen(boolean bOpened) {
		isDeviceOpen = bOpened;
		switch (state) {
		case AUTH:
		case SWIPE:
			if (bOpened) {
				// Registering only after a successful open, and before the first command, lets
				// DriverCallback receive the reply to that command.
				driver.register(callback);
				_authenticateDevice();
			} else {
				delegate.onNoDeviceDetected();
			}
			break;
		case CHECK:
			runOnUIThread(new Runnable() {
				public void run() {
					delegate.onReturnCheckDeviceResult(isDeviceOpen);					
				}
			});
			break;
		}
	}

	private void _authenticateDevice() {
		if (!isDeviceOpen) {
			return;
		}
		// With 16 hex digits in authRandom the payload is 1 + 8 = 9 bytes, matching the 00 09
		// length field.
		String cmd = "e1 04 00 09 01 " + authRandom;
		AppLogger.debug("Sending authenticate command: " + cmd);
		byte[] packet = HexUtils.hexToBytes(cmd);
		driver.send(packet);
	}
	
	final void _readTrack2() {
		if (!isDeviceOpen) {
			return;
		}
		isSwiping = true;
		// The length 00 13 is 19 bytes: one byte, six from the 12 hex digits of trackRandom, and
		// twelve from the 12-character orderId when each character encodes as one byte.
		String cmd = "e1 02 00 13 02 " + trackRandom + HexUtils.toHex(orderId.getBytes());
		AppLogger.debug("Sending read track command: " + cmd);
		byte[] packet = HexUtils.hexToBytes(cmd);
		driver.send(packet);
		runOnUIThread(new Runnable() {
			public void run() {
				delegate.onWaitingForCard();
			}
		});
	}
	
	private void _openDevice() {
		// Starting any request stops swipe retries left over from an earlier one.
		isSwiping = false;
		if (!isDeviceOpen) {
			new OpenDeviceTask().execute();
		} else {
			_afterDeviceOpen(true);
		}
	}

	@Override
	public void authenticateDevice(String authRandom) {
		// Rejected input is reported synchronously and leaves state and the stored randoms
		// untouched.
		if (authRandom == null || authRandom.length() != 16) {
			delegate.onError(ErrorCode.INPUT_INVALID, "认证随机数错误");	
			return;			
		}
		state = AUTH;
		this.authRandom = authRandom;
		_openDevice();
	}

	@Override
	public void checkCard(PbocOption option, TransactionType type, Hashtable<String, String> done) {
		String orderId = done.get("orderId");
		String trackRandom = done.get("trackRandom");
		String authRandom = done.get("authRandom");
		if (orderId == null || orderId.length() != 12) {
			delegate.onError(ErrorCode.INPUT_INVALID, "流水号错误");	
			return;
		}
		if (trackRandom == null || trackRandom.length() != 12) {
			delegate.onError(ErrorCode.INPUT_INVALID, "磁道随机数错误");	
			return;
		}
		if (authRandom == null || authRandom.length() != 16) {
			delegate.onError(ErrorCode.INPUT_INVALID, "认证随机数错误");	
			return;			
		}
		state = SWIPE;
		this.orderId = orderId;
		this.trackRandom= trackRandom;
		this.authRandom = authRandom;
		_openDevice();
	}

	@Override
	public void checkDevice() {
		state = CHECK;
		// Closing first forces a real open attempt, so the reported result reflects the device now
		// rather than a cached flag.
		resetUMSSwipe();
		_openDevice();
	}

	@Override
	public String getApiVersion() {
		return versionInfo;
	}

	@Override
	public void getDeviceInfo() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("isOldDevice", "true");
		delegate.onReturnDeviceInfo(info);
	}

	@Override
	public void getKsn() {
		delegate.onReturnKsn(new Hashtable<String, String>());
	}

	@Override
	public boolean isDevicePresent() {
		return isBoxPlugged;
	}

	@Override
	public void printInfo(int lineId, String text) {
	}

	@Override
	public void requestPIN() {
		delegate.onReturnPINResult(PINResult.UNSUPPORTED, null, null);
	}

	@Override
	public void resetUMSSwipe() {
		if (isDeviceOpen) {
			AppLogger.debug("Close device.");
			driver.closeDevice();
			isDeviceOpen = false;
			isSwiping = false;
		}
	}

	@Override
	public void setUMSSwipeDelegate(UMSSwipeBasicDelegate d) {
		delegate = d;
	}

	@Override
	public void startAudio() {
		AppLogger.debug("Start audio");
		// The null check keeps repeated calls from registering twice; because ACTION_HEADSET_PLUG
		// is sticky, registering delivers the current plug state at once.
		if (boxReceiver == null) {
			boxReceiver = new BoxReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(boxReceiver, filter);
		}
	}

	@Override
	public void startBluetooth(String alias, String mac) {
	}

	@Override
	public void stopAudio() {
		AppLogger.debug("Stop audio.");
		if (boxReceiver != null) {
			// Plug state is cleared because nothing updates it once the receiver is unregistered.
			isBoxPlugged = false;
			context.unregisterReceiver(boxReceiver);
			boxReceiver = null;
		}
		resetUMSSwipe();
	}

	@Override
	public void stopBluetooth() {
	}


	@Override
	public void upgradeFirmware(byte[] firmware) {
	}
	
}
