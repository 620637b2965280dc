/*
 * Manages one Bluetooth link to a remote device chosen by address, through a lazily created
 * singleton that loads its settings from a bundled resource and gets the default adapter, going
 * through the main looper when built on another thread. openDevice enables the adapter if needed
 * and pairs an unbonded device. It then starts a connect thread and waits on connectSignal, and on
 * success starts the send, receive and monitor threads. exchangeData2 wraps outgoing bytes in a
 * ModeList and writes them through the data thread, arming a timeout timer. closeDevice,
 * closeResource2 and the private closeResourceInner tear down the same timers, looper threads,
 * connect and data threads and the ACL-disconnect receiver, then reset the flags. openDevice must
 * succeed before exchangeData2 will send, and aLock serializes open, exchange and close.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.landicorp.robert.comm.api.CommCallback;
import com.landicorp.robert.comm.api.CommEventListener;
import com.landicorp.robert.comm.api.CommManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Construction goes only through getInstance2, which keeps one shared instance in the static field
 * instance.
 */
public class BluetoothCommManager extends CommManager {
	/**
	 * Holds the frame most recently built by exchangeData2; each exchange replaces it.
	 */
	private ModeList pendingData = null;
	/**
	 * Reset to -1 on every open and close.
	 */
	int pendingResult = -1;
	/**
	 * Each exchange overwrites this with the caller's timeout; markOpened and markClosed restore
	 * 5000 ms.
	 */
	private long exchangeTimeout = 5000;// 默认超时间5s
	private long sleepTime = 1000;

	/**
	 * Reentrant lock held across the whole body of openDevice, closeDevice, closeResource2 and
	 * exchangeData2; every return path in those methods unlocks it before leaving.
	 */
	Lock aLock = null;
	/**
	 * Created on each successful start of openDevice and set back to null by every close path.
	 */
	Lock scanLock = null;

	static int sPendingCount = 0;
	static int sSentCount = 0;
	private int sendCount = 0;
	private int recvCount = 0;

	ConnectThread connectThread;
	DataThread dataThread;
	SendThread sendThread = null;
	/**
	 * Static, so it is shared across instances; the close paths quit its looper and null it
	 * together with sendThread.
	 */
	static Handler receiveHandler = null;
	RecvThread recvThread = null;
	Handler recvHandler = null;
	private MonitorThread monitorThread = null;
	Handler monitorHandler = null;

	private HandlerThread broadcastThread = null;
	private Handler broadcastHandler = null;
	private HandlerThread connectBroadcastThread = null;
	private Handler connectBroadcastHandler = null;

	private static BluetoothCommManager instance;
	RfSettings params = null;
	private byte frameSeq = 0;
	private Object bufferLock = new Object();
	private Object stateLock = new Object();
	private Object frameLock = new Object();
	private ArrayList sendBuffer = new ArrayList();
	private ArrayList recvBuffer = new ArrayList();
	private RFFrameState frameState = RFFrameState.STX;
	private ParamState receivedFrame = null;
	String pinCode = "0000";

	/**
	 * Static context used for every register and unregister call; getInstance2 swaps it when a
	 * different context is passed.
	 */
	static Context context;

	private boolean timeoutEnabled = true;

	/**
	 * The close paths wait on this for up to 3000 ms, then close it so that the next teardown
	 * waits again.
	 */
	static ConditionVariable aclDisconnectSignal = new ConditionVariable();
	/**
	 * Tracks whether aclDisconnectReceiver is registered, so unregisterReceiver is attempted only
	 * when it is set; IllegalArgumentException is still caught in case the receiver was not
	 * registered on the current context.
	 */
	private static boolean connectStateReceiverRegistered = false;

	boolean opened = false;
	private boolean sending = false;
	boolean connected = false;
	boolean ready = false;
	boolean pairRequested = false;
	/**
	 * openDevice blocks on this for up to 60 s while the connect thread runs.
	 */
	ConditionVariable connectSignal = null;
	/**
	 * Created fresh on each open, blocked on for up to 40 s during pairing, then set to null.
	 */
	ConditionVariable pairSignal = null;
	ConditionVariable closeSignal = null;
	ConditionVariable stopSignal = null;
	boolean adapterEnabled = false;
	/**
	 * openDevice blocks on this for up to 10 s while the adapter is being switched on.
	 */
	ConditionVariable enableSignal = null;

	CommCallback commListener = null;
	private String deviceAddress = null;
	BluetoothDevice remoteDevice = null;
	int connectStatus = -1;
	int tryCount = 0;
	boolean userBreak = false;
	static boolean openAborted = false;
	boolean openFailed = false;
	static boolean closing = false;
	boolean closedFlag = false;
	private boolean stopFlag = false;
	boolean connectFailed = false;
	boolean pairAbort = false;

	short frameStatus = -1;
	short recvStatus = -1;
	/**
	 * Starts at -1 and is compared only against 0 here; when it is 0, openDevice skips pairing and
	 * connects directly.
	 */
	short pairable = -1;
	static int retryCount = 0;
	static int timeoutCount = 0;

	private int dataLength = 0;
	private int dataOffset = 0;
	private int sendBufferSize = 75536;
	private int recvBufferSize = 75536;
	private int retryTimes = 0;

	Timer timeoutTimer = null;
	Timer exchangeTimer = null;
	private long lastActivityTime = 0;

	CommEventListener deviceListener = null;
	Map attributes = null;

	BluetoothAdapter defaultAdapter = null;
	/**
	 * Bound to the main looper; the constructor posts message 1 to it when it runs off the main
	 * thread.
	 */
	private MainHandler mainHandler = new MainHandler(this, Looper.getMainLooper());
	Object mainLock = new Object();

	/**
	 * Returns the existing singleton without creating one, so it gives null until getInstance2 has
	 * run once.
	 */
	public static BluetoothCommManager peekInstance() {
		Log.i("BluetoothCommManager", "BluetoothManager version=" + version);
		return instance == null ? null : instance;
	}

	/**
	 * Resets the flags and buffers, loads the settings, seeds AudioParams, then obtains the
	 * adapter on or through the main thread.
	 */
	private BluetoothCommManager(Context context) {
		Log.i("BluetoothCommManager", "BluetoothManager version=" + version);
		BluetoothCommManager.context = context;
		aLock = new ReentrantLock();
		enableSignal = new ConditionVariable();
		connectSignal = new ConditionVariable();
		closeSignal = new ConditionVariable();
		adapterEnabled = false;
		opened = false;
		sending = false;
		frameState = RFFrameState.STX;
		sendBuffer.clear();
		recvBuffer.clear();
		frameSeq = 0;
		CommParamLoader lLoader = new CommParamLoader("bluetooth");
		// The settings are read from a resource packaged with the library, not from the file that
		// saveParams writes.
		params = (RfSettings) lLoader.loadParamsFromResource("com/landicorp/liu/comm/api/BluetoothCommParams.xml");
		Log.d("BluetoothCommManager", "phone model=" + android.os.Build.MODEL + ",rfCommMethod=" + params.getRfCommMethod() + ",SleepTime="
				+ params.getSleepTime() + ",needPair=" + params.getNeedPair());
		stopSignal = new ConditionVariable();
		try {
			// With a fixed seed the first nextInt is the same on every construction; the remainder
			// keeps the sign of nextInt, so it lies in -255..255 before the byte cast, e.g. 300
			// gives 44 and -300 gives -44.
			Random lRandom = new Random(256);
			byte lInitialSeq = (byte) ((lRandom.nextInt()) % 256);
			Log.d("BluetoothCommManager", "creator fun--framNum =" + lInitialSeq);
			AudioParams.configure(2048, lInitialSeq, (short) 0, (byte) 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// off the main thread, let the main-looper handler fetch the adapter and wait for it
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Posting to the main looper and then waiting would block that same looper here, so
			// the message could never be handled; on the main thread the adapter is fetched
			// directly instead.
			defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		} else {
			synchronized (mainLock) {
				// The message is posted while mainLock is held, so code handling it that
				// synchronizes on mainLock cannot proceed until wait() below releases the lock.
				mainHandler.obtainMessage(1).sendToTarget();
				try {
					mainLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	private BluetoothAdapter adapter;

	private final int MODE_NONE = 0;

	private final int MODE_DUPLEX = 1;

	boolean exchanging = false;

	boolean ignoreRecv = false;

	/**
	 * Returns -2 when the device is not open, -1 when another send is already in progress, and
	 * otherwise 0 after the frame has been handed to sendFrame.
	 */
	@Override
	public int exchangeData2(List sendData, long timeout) {
		int result = 0;
		aLock.lock();

		Log.e("BluetoothCommManager", "exchange timeout:" + timeout);
		if (!opened) {
			Log.e("BluetoothCommManager", "exhangeData Device is not open");
			aLock.unlock();
			return -2;
		}

		// The sending flag is set and cleared inside the locked section, so a second caller
		// normally finds it false after acquiring aLock; the -1 branch only covers the flag still
		// being set.
		if (!sending) {
			exchanging = true;
			ignoreRecv = false;
			// Records when the exchange began; the fields reset here let a new exchange start with
			// receive handling enabled.
			lastActivityTime = System.currentTimeMillis();
			Log.d("BluetoothCommManager", "Enter Sending!");
			sending = true;
			byte[] lData = new byte[sendData.size()];
			for (int i = 0; i < sendData.size(); i++) {
				lData[i] = (Byte) sendData.get(i);
			}

			exchangeTimeout = timeout;
			if (timeoutEnabled) {
				// Any earlier timer is cancelled first so that only one ExchangeTimeoutTask is
				// pending; with timeout 3000 the task fires 3000 ms after this call unless
				// stopExchange or a close path cancels it.
				if (exchangeTimer != null) {
					exchangeTimer.cancel();
					exchangeTimer = null;
				}

				exchangeTimer = new Timer();
				exchangeTimer.schedule(new ExchangeTimeoutTask(this), exchangeTimeout);
			}

			// The outgoing frame carries type byte 0x44 and the caller's list unchanged.
			pendingData = new ModeList((byte) 0x44, sendData);

			sendFrame(pendingData);
			// State 4 is set after the write; openDevice uses 1 and 2 and the close paths use 0.
			setState(4);
			sending = false;
			Log.d("BluetoothCommManager", "mSendingLock.unlock()");
			aLock.unlock();
			return result;

		}
		Log.e("BluetoothCommManager", "exchanging data,can't enter exchanging data");
		aLock.unlock();
		return -1;

	}

	/**
	 * Copies the frame's items into a byte array and writes it through dataThread. If dataThread
	 * is null, the NullPointerException is caught, logged and answered by starting a ResetThread;
	 * the return value is 0 on both paths.
	 */
	private int sendFrame(ModeList frame) {
		try {

			byte[] buffer = new byte[frame.items.size()];
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = (Byte) frame.items.get(i);
			}
			dataThread.write(buffer);
			return 0;

		} catch (NullPointerException e) {

			Log.e("BluetoothCommManager", "exchangeData(CommData commdata)--NullPointerException");
			(new ResetThread(this)).start();
		}

		return 0;
	}

	private static String version = "BT_Raw_V1.1.1.0522";

	static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Creates the singleton on first call. On later calls with a different context, the ACL
	 * receiver is unregistered from the old context first, since Android requires unregistering on
	 * the context a receiver was registered with.
	 */
	public static BluetoothCommManager getInstance2(Context context) {
		Log.i("BluetoothCommManager", "BluetoothManager version=" + version);
		if (instance == null) {
			instance = new BluetoothCommManager(context);
		} else {
			// if last context is not the same with current context.
			if (context != instance.getContext()) {
				Log.d("BluetoothCommManager", "context is not equal last, refresh it!");
				Log.d("BluetoothCommManager", "getInstance()--ConnectStateReceiverRegistered=" + connectStateReceiverRegistered);
				if (connectStateReceiverRegistered == true) {
					if (aclDisconnectReceiver != null) {
						Log.d("BluetoothCommManager", "unregister bluetoothConnectStateRequest Receiver");
						try {
							BluetoothCommManager.context.unregisterReceiver(aclDisconnectReceiver);
							connectStateReceiverRegistered = false;
						} catch (IllegalArgumentException e) {
							Log.d("BluetoothCommManager", "Receiver not registered--1--");
						}
					}
				}
				instance.setContext(context);
			}
		}

		return instance;
	}

	private Timer scanTimeoutTimer = null;
	Context searchContext = null;
	DiscoveryState discoveryState = DiscoveryState.NOTSTART;

	final BroadcastReceiver searchReceiver = new DeviceFoundReceiver(this);

	private final BroadcastReceiver stateReceiver = new StateReceiver(this);

	private BroadcastReceiver pairingReceiver = new PairingReceiver(this);

	/**
	 * Writes the settings to btCommParam/btCommParams.xml under the app's files directory and
	 * returns true only if the store reports success.
	 */
	boolean saveParams(Context lContext, RfSettings lParamToSave) {
		RfSettingsStore lParamsStore = new RfSettingsStore(lParamToSave);
		boolean isSaveSuccess = false;
		Log.d("BluetoothCommManager", "save par to filesystem,BluetoothCommParam.rfCommMethod=" + lParamToSave.getRfCommMethod()
				+ ",BluetoothCommParam.sleepTime=" + lParamToSave.getSleepTime() + ",BluetoothCommParam.needPair=" + lParamToSave.getNeedPair());
		File lFileDir = lContext.getFilesDir();
		File lFileSubDir = new File(lFileDir.getPath() + File.separator + "btCommParam");
		File lBtComParFile = new File(lFileDir.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
		// The subdirectory and an empty file are created only when the directory is missing; a
		// failed createNewFile returns false without trying to save, and when the directory
		// already exists the file is not created here.
		if (!lFileSubDir.exists()) {
			lFileSubDir.mkdirs();
			try {
				lBtComParFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				Log.d("BluetoothCommManager", "save--btComParFile.createNewFile() failure!---IOException");
				return isSaveSuccess;
			}
		}
		Log.d("BluetoothCommManager", "save path = " + lBtComParFile.getAbsolutePath());
		if (lParamsStore.save(lBtComParFile.getAbsolutePath())) {
			Log.d("BluetoothCommManager", "save path success!");
			isSaveSuccess = true;
		} else {
			Log.d("BluetoothCommManager", "save path failure!");
		}

		return isSaveSuccess;
	}

	/**
	 * Reads the same file that saveParams writes and returns null when the file is absent or the
	 * store fails to load it.
	 */
	RfSettings loadParams(Context lContext) {
		RfSettings lLoadedParams = null;
		RfSettingsStore lParamsStore = new RfSettingsStore();
		File lFileDir = lContext.getFilesDir();
		new File(lFileDir.getPath() + File.separator + "btCommParam");
		File lBtComParFile = new File(lFileDir.getPath() + File.separator + "btCommParam" + File.separator + "btCommParams.xml");
		if (!lBtComParFile.exists()) {
			Log.d("BluetoothCommManager", "load-- " + lBtComParFile.toString() + ",not exist ");
		} else {
			Log.d("BluetoothCommManager", "Load path = " + lBtComParFile.getAbsolutePath());
			if (lParamsStore.load(lBtComParFile.getAbsolutePath())) {
				Log.d("BluetoothCommManager", "load path success!");
				Log.d("BluetoothCommManager", "load--commparams = " + lParamsStore.getSettings().toString());
				lLoadedParams = lParamsStore.getSettings();
			} else {
				Log.d("BluetoothCommManager", "load--load path failure!");
			}
		}

		return lLoadedParams;
	}

	/**
	 * Values written here are 0 (closed or failed), 1 (connect thread started), 2 (opened) and 4
	 * (frame sent).
	 */
	private int state;

	private void setContext(Context context) {
		BluetoothCommManager.context = context;
	}

	void setState(int state) {
		this.state = state;
	}

	private Context getContext() {

		return context;
	}

	final int getState() {
		return this.state;

	}

	/**
	 * Restores the default sleep and exchange timeouts and sets state 2; it does not set opened.
	 */
	final void markOpened() {
		sleepTime = 1000;
		exchangeTimeout = 5000;
		setState(2);
		sending = false;
	}

	/**
	 * Same defaults as markOpened, but state 0, and it also clears opened.
	 */
	final void markClosed() {
		sleepTime = 1000;
		exchangeTimeout = 5000;
		setState(0);
		sending = false;
		opened = false;
	}

	/**
	 * Set during openDevice: true when the device was already bonded, false when a bond had to be
	 * created.
	 */
	boolean bondedLastTime = false;

	/**
	 * Acts only when discovery has started. It cancels an active adapter discovery, resets the
	 * state to NOTSTART and unregisters searchReceiver from the context that registered it.
	 */
	public synchronized void stopDiscovery() {
		Log.d("BluetoothCommManager", "stopDiscovery()--begin--");
		if (discoveryState != DiscoveryState.NOTSTART) {
			if (defaultAdapter != null && defaultAdapter.isDiscovering()) {
				Log.e("BluetoothCommManager", "stopDiscovery()--is discovering, cancelDisCovery");
				defaultAdapter.cancelDiscovery();
			}
			discoveryState = DiscoveryState.NOTSTART;
			if (searchContext == null) {
				Log.e("BluetoothCommManager", "stopDiscovery()--sSearchDeviceContext==null");
			} else {
				try {
					searchContext.unregisterReceiver(searchReceiver);
					searchReceiverRegistered = false;
				} catch (IllegalArgumentException e) {
					Log.d("BluetoothCommManager", "Receiver not registered--5--");
				}
			}
		}

	}

	private static BroadcastReceiver aclDisconnectReceiver = new DisconnectReceiver();

	/**
	 * Returns at once if the device is not open. Otherwise it stops timers, quits the monitor,
	 * send and receive loopers, cancels the connect and data threads, waits for the ACL
	 * disconnect, unregisters the disconnect receiver and resets all link flags.
	 */
	@Override
	public synchronized void closeDevice() {
		aLock.lock();

		if (!opened) {
			aLock.unlock();
			return;
		}

		Log.d("BluetoothCommManager", "closing device");

		closing = true;
		closedFlag = true;
		stopFlag = false;

		// Opening stopSignal releases anything blocked on it before the worker threads are torn
		// down.
		stopSignal.open();

		if (exchangeTimer != null) {
			exchangeTimer.cancel();
			exchangeTimer = null;
		}

		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}

		// Pending messages are removed before the looper quits, and the handler is nulled so that
		// a repeated teardown skips it.
		if (monitorHandler != null) {
			monitorHandler.removeMessages(0);
			monitorHandler.getLooper().quit();
			monitorHandler = null;
			monitorThread = null;
		}

		if (receiveHandler != null) {
			receiveHandler.removeMessages(0);
			receiveHandler.getLooper().quit();
			receiveHandler = null;
			sendThread = null;
		}
		if (recvHandler != null) {
			recvHandler.removeMessages(0);
			recvHandler.getLooper().quit();
			recvHandler = null;
			recvThread = null;
		}

		if (connectThread != null) {
			connectThread.cancel2();
			connectThread = null;
		}

		if (dataThread != null) {
			dataThread.cancel();
			dataThread = null;
		}

		long tempTime1 = System.currentTimeMillis();
		Log.d("BluetoothCommManager", "close--wait ACL disconnect broadcast");
		// Returns early if the disconnect broadcast opens the signal; otherwise it gives up after
		// 3000 ms.
		aclDisconnectSignal.block(3000);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		aclDisconnectSignal.close();

		Log.d("BluetoothCommManager", "closeResource()--ConnectStateReceiverRegistered=" + connectStateReceiverRegistered);

		// unregister bluetooth connect state receiver
		if (connectStateReceiverRegistered == true) {
			try {
				context.unregisterReceiver(aclDisconnectReceiver);
				connectStateReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Log.d("BluetoothCommManager", "Receiver not registered--13--");
			}
		}

		ready = false;
		markClosed();
		connectStatus = -1;
		exchanging = false;
		pendingResult = -1;

		ignoreRecv = false;
		pairAbort = false;

		if (scanTimeoutTimer != null) {
			Log.d("BluetoothCommManager", "cancel mScanTimeoutTimer--7");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		scanLock = null;

		long tempTime2 = System.currentTimeMillis();
		Log.d("BluetoothCommManager", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 + ",tempTime2-tempTime1=" + (tempTime2 - tempTime1));
		// Keeps a minimum close duration: if the broadcast arrived after 200 ms, elapsed is about
		// 300 ms, so a further 1000 ms sleep follows; if the wait timed out, elapsed is about 3100
		// ms and no extra sleep is added.
		if ((tempTime2 - tempTime1) < 2000) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		aLock.unlock();
		Log.d("BluetoothCommManager", "closing device end");
	}

	/**
	 * Performs the same teardown as closeDevice, but takes no lock and does not check opened;
	 * openDevice calls it while already holding aLock.
	 */
	private void closeResourceInner() {
		Log.d("BluetoothCommManager", "closeResourceInner");
		closing = true;
		closedFlag = true;
		stopFlag = false;

		stopSignal.open();

		if (exchangeTimer != null) {
			exchangeTimer.cancel();
			exchangeTimer = null;
		}

		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}

		if (monitorHandler != null) {
			monitorHandler.removeMessages(0);
			monitorHandler.getLooper().quit();
			monitorHandler = null;
			monitorThread = null;
		}

		if (receiveHandler != null) {
			receiveHandler.removeMessages(0);
			receiveHandler.getLooper().quit();
			receiveHandler = null;
			sendThread = null;
		}
		if (recvHandler != null) {
			recvHandler.removeMessages(0);
			recvHandler.getLooper().quit();
			recvHandler = null;
			recvThread = null;
		}

		if (connectThread != null) {
			connectThread.cancel2();
			connectThread = null;
		}

		if (dataThread != null) {
			dataThread.cancel();
			dataThread = null;
		}

		long tempTime1 = System.currentTimeMillis();
		Log.d("BluetoothCommManager", "close--wait ACL disconnect broadcast");
		aclDisconnectSignal.block(3000);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		aclDisconnectSignal.close();

		Log.d("BluetoothCommManager", "closeResource()--ConnectStateReceiverRegistered=" + connectStateReceiverRegistered);

		if (connectStateReceiverRegistered == true) {
			try {
				context.unregisterReceiver(aclDisconnectReceiver);
				connectStateReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Log.d("BluetoothCommManager", "Receiver not registered--13--");
			}
		}

		markClosed();
		ready = false;
		connectStatus = -1;
		exchanging = false;
		pendingResult = -1;

		ignoreRecv = false;
		pairAbort = false;
		if (scanTimeoutTimer != null) {
			Log.d("BluetoothCommManager", "cancel mScanTimeoutTimer--9");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		scanLock = null;

		long tempTime2 = System.currentTimeMillis();
		Log.d("BluetoothCommManager", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 + ",tempTime2-tempTime1=" + (tempTime2 - tempTime1));
		if ((tempTime2 - tempTime1) < 2000) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Log.d("BluetoothCommManager", "closeResourceInner done");
	}

	static boolean searchReceiverRegistered = false;

	@Override
	public synchronized int openDevice(String deviceAddress, CommCallback listener) {
		aLock.lock();

		if (opened) {
			aLock.unlock();
			return 0;
		}

		Log.d("BluetoothCommManager", "opening device" + deviceAddress);
		Log.d("BluetoothCommManager", "commMode = MODE_DUPLEX");
		// Clears the shared receive buffer and resets the framing state under stateLock before any
		// connection attempt.
		CommManager.clearRecvBuffer();
		this.deviceAddress = deviceAddress;
		this.commListener = listener;
		stopFlag = false;

		connectStatus = 1;
		pendingResult = -1;
		ignoreRecv = false;
		pairAbort = false;
		pairSignal = new ConditionVariable();

		tryCount = 0;
		userBreak = false;
		openAborted = false;
		openFailed = false;
		scanLock = new ReentrantLock();
		closing = false;
		connectFailed = false;

		if (scanTimeoutTimer != null) {
			Log.d("BluetoothCommManager", "cancel mScanTimeoutTimer--3");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		synchronized (stateLock) {
			frameState = RFFrameState.STX;
			sendBuffer.clear();
			recvBuffer.clear();
			receivedFrame = new ParamState();
			frameSeq = 0;
		}

		// Android accepts only the colon-separated upper-case form, such as 00:11:22:AA:BB:CC, so
		// a lower-case address returns -1 here.
		boolean legal = BluetoothAdapter.checkBluetoothAddress(deviceAddress);
		if (!legal) {
			Log.e("BluetoothCommManager", "bluetooth device is not legal," + deviceAddress);
			aLock.unlock();
			return -1;
		}
		adapter = defaultAdapter;

		final BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
		remoteDevice = device;
		// A temporary looper thread receives adapter state changes while enable() runs. The result
		// hinges on adapterEnabled, which this method only reads, after waiting up to 10 s.
		if (!adapter.isEnabled()) {
			Log.e("BluetoothCommManager", "Bluetooth is not open,opening now!");
			HandlerThread ht = new HandlerThread("BluetoothOPThread");
			ht.start();
			Handler broadcastHandler = new Handler(ht.getLooper());
			try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null, broadcastHandler);
			// If enable() itself refuses, the receiver and thread are removed and -2 is returned
			// without waiting.
			if (adapter.enable()) {
				enableSignal.block(10 * 1000);
			} else {
				Log.e("BluetoothCommManager", "Bluetooth is opening failed !");
				context.unregisterReceiver(stateReceiver);
				ht.quit();
				aLock.unlock();
				return -2;
			}
			enableSignal.close();
			context.unregisterReceiver(stateReceiver);
			ht.quit();
			if (!adapterEnabled) {
				aLock.unlock();
				return -2;
			}
		}

		if (adapter.isDiscovering()) {
			Log.e("BluetoothCommManager", "is discovering, cancelDisCovery");
			adapter.cancelDiscovery();
		}

		// Pairing and bond-state broadcasts are handled on this dedicated looper at the highest
		// priority until the connect wait ends.
		broadcastThread = new HandlerThread("landirobertbluetoothmangerbroadcastthread");
		broadcastThread.start();
		broadcastHandler = new Handler(broadcastThread.getLooper());

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(pairingReceiver, filter, null, broadcastHandler);

		closedFlag = false;

		Log.d("BluetoothCommManager", "opendevice()--ConnectStateReceiverRegistered=" + connectStateReceiverRegistered);
		// When the flag is clear, any earlier registration is removed first
		// (IllegalArgumentException is expected if there is none). The receiver is then registered
		// on its own looper thread and stays registered across opens until a close path or a
		// context change removes it.
		if (connectStateReceiverRegistered == false) {
			try {
				context.unregisterReceiver(aclDisconnectReceiver);
				connectStateReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Log.d("BluetoothCommManager", "Receiver not registered--8--");
			}

			connectBroadcastThread = new HandlerThread("landibluetoothmangerbroadcastthreadconnect");
			connectBroadcastThread.start();
			connectBroadcastHandler = new Handler(connectBroadcastThread.getLooper());
			IntentFilter finater = new IntentFilter();
			finater.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
			finater.setPriority(Integer.MAX_VALUE);
			context.registerReceiver(aclDisconnectReceiver, finater, null, connectBroadcastHandler);
			connectStateReceiverRegistered = true;
		}

		connected = false;
		connectThread = new ConnectThread(this, device);
		Log.d("BluetoothCommManager", "opendevice()--cancelDiscovery");
		adapter.cancelDiscovery();
		Log.d("BluetoothCommManager", "phone model=" + android.os.Build.MODEL);

		// A value of 0 skips bonding entirely and starts connecting straight away.
		if (pairable == 0) {
			Log.d("BluetoothCommManager", "par file indicate this phone can not pair here.");
			connectThread.start();
			setState(1);
		} else {
			// An unbonded device is bonded first. After up to 40 s on pairSignal, the bond state
			// is checked directly, so a timeout and a signalled result lead to the same check.
			if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				bondedLastTime = false;
				try {
					// When createBond returns false, the failure is only logged: the connect
					// thread is not started on this branch, and the method goes on to the connect
					// wait below.
					if (!ClsUtils.createBond(device.getClass(), device)) {
						Log.e("BluetoothCommManager", "ClsUtils.createBond fail.");
					} else {
						Log.d("BluetoothCommManager", "opendevice()--wait pair");
						pairSignal.block(40000);

						pairSignal.close();
						pairSignal = null;

						// On pair failure the pairing receiver, its looper and the unstarted
						// connect thread are released before returning -2.
						if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
							broadcastThread.quit();
							try {
								context.unregisterReceiver(pairingReceiver);
							} catch (IllegalArgumentException e) {
								Log.e("BluetoothCommManager", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--4");
							}
							setState(0);
							if (connectThread != null) {
								connectThread.cancel2();
								connectThread = null;
							}
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							Log.e("BluetoothCommManager", "opendevice--pair timeout or pinCode wrong");
							aLock.unlock();
							return -2;
						}

						connectThread.start();
						setState(1);

					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("BluetoothCommManager", "Exception e--ClsUtils.createBond fail.");
					broadcastThread.quit();
					try {
						context.unregisterReceiver(pairingReceiver);
					} catch (IllegalArgumentException e2) {
						Log.e("BluetoothCommManager", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--5");
					}
					setState(0);
					if (connectThread != null) {
						connectThread.cancel2();
						connectThread = null;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					Log.e("BluetoothCommManager", "opendevice--Exception e--ClsUtils.createBond fail.");
					aLock.unlock();
					return -2;
				}
			} else {
				bondedLastTime = true;
				Log.d("BluetoothCommManager", "bonded last time, connect directly");
				connectThread.start();
				setState(1);
			}
		}

		// The connect thread's outcome is read from connected after up to 60 s; the pairing
		// receiver is removed whatever the result.
		connectSignal.block(60000);
		connectSignal.close();
		broadcastThread.quit();
		try {
			context.unregisterReceiver(pairingReceiver);
		} catch (IllegalArgumentException e) {
			Log.e("BluetoothCommManager", "unregisterReceiver(bluetoothPairingRequest)--IllegalArgumentException--6");
		}

		if (connected) {
			// A user break that arrives after the link is up still tears everything down through
			// closeResourceInner and returns -2.
			if (userBreak) {
				Log.e("BluetoothCommManager", "connecting bluetooth failed,beacuse user BreakOpenProcess--2");
				closeResourceInner();
				aLock.unlock();
				return -2;
			}
			// The send, receive and monitor threads are started before opened is set, with a 100
			// ms pause so that their loopers can start first.
			sendThread = new SendThread(this);
			sendThread.start();
			recvThread = new RecvThread(this);
			recvThread.start();
			monitorThread = new MonitorThread(this);
			monitorThread.start();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			opened = true;
			sending = false;
			setState(2);
			Log.e("BluetoothCommManager", "connecting bluetooth success");
			aLock.unlock();
			return 0;
		}

		// Failure path: the connect thread is cancelled, connectFailed is recorded and the state
		// returns to 0.
		connectFailed = true;
		setState(0);
		if (connectThread != null) {
			connectThread.cancel2();
			connectThread = null;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.e("BluetoothCommManager", "connecting bluetooth failed");
		aLock.unlock();
		return -2;
	}

	@Override
	public synchronized void closeResource2() {
		aLock.lock();

		if (!opened) {
			aLock.unlock();
			return;
		}

		Log.d("BluetoothCommManager", "closing Resource");

		closing = true;
		closedFlag = true;
		stopFlag = false;

		stopSignal.open();

		if (exchangeTimer != null) {
			exchangeTimer.cancel();
			exchangeTimer = null;
		}

		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}

		if (monitorHandler != null) {
			monitorHandler.removeMessages(0);
			monitorHandler.getLooper().quit();
			monitorHandler = null;
			monitorThread = null;
		}

		if (receiveHandler != null) {
			receiveHandler.removeMessages(0);
			receiveHandler.getLooper().quit();
			receiveHandler = null;
			sendThread = null;
		}
		if (recvHandler != null) {
			recvHandler.removeMessages(0);
			recvHandler.getLooper().quit();
			recvHandler = null;
			recvThread = null;
		}

		if (connectThread != null) {
			connectThread.cancel2();
			connectThread = null;
		}

		if (dataThread != null) {
			dataThread.cancel();
			dataThread = null;
		}

		long tempTime1 = System.currentTimeMillis();
		Log.d("BluetoothCommManager", "close--wait ACL disconnect broadcast");
		aclDisconnectSignal.block(3000);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		aclDisconnectSignal.close();

		Log.d("BluetoothCommManager", "closeResource()--ConnectStateReceiverRegistered=" + connectStateReceiverRegistered);

		// unregister bluetooth connect state receiver
		if (connectStateReceiverRegistered == true) {
			try {
				context.unregisterReceiver(aclDisconnectReceiver);
				connectStateReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Log.d("BluetoothCommManager", "Receiver not registered--13--");
			}
		}

		markClosed();
		ready = false;
		connectStatus = -1;
		exchanging = false;
		pendingResult = -1;

		ignoreRecv = false;
		pairAbort = false;

		if (scanTimeoutTimer != null) {
			Log.d("BluetoothCommManager", "cancel mScanTimeoutTimer--9");
			scanTimeoutTimer.cancel();
			scanTimeoutTimer = null;
		}

		scanLock = null;

		long tempTime2 = System.currentTimeMillis();
		Log.d("BluetoothCommManager", "tempTime2=" + tempTime2 + ",tempTime1=" + tempTime1 + ",tempTime2-tempTime1=" + (tempTime2 - tempTime1));
		if ((tempTime2 - tempTime1) < 2000) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		aLock.unlock();
		Log.d("BluetoothCommManager", "closing Resource end");
	}

	@Override
	public void stopExchange() {
		if (exchangeTimer != null) {
			exchangeTimer.cancel();
			exchangeTimer = null;
		}
		exchanging = false;
	}

}
