/*
 * Searches for audio-channel settings under which the device behind the controller exchanges data
 * reliably. searchParameters walks every channel count, block size and level. For each one it
 * opens the controller at a usable sample rate, asks the device for its parameters, then runs
 * repeated exchange tests with three random payloads. Each blocking step sends through the
 * controller and waits on waitLock until a CommListener callback (onParameter, onData, onError) or
 * cancel wakes it, or a timeout passes. Passing results go into testResults keyed by success rate,
 * and progress and info go out through handler. cancel sets interrupted, so the steps report -2
 * and the search stops.
 */
package com.landicorp.robert.comm.audio;

import android.content.Context;
import android.os.HandlerThread;

import com.landicorp.robert.comm.control.CommController;
import com.landicorp.robert.comm.control.CommListener;
import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.control.HeadsetCommController;
import com.landicorp.robert.comm.setting.AudioCommParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

/**
 * 通信系统实体类，用于应用程序开发人员调用；
 * 核心类
 * @hide
 *
 */
public class AudioCommAdapter extends AbstractCommAdapter implements CommListener {

	//耳机控制器
	protected CommController controller = null;
	//上下文
	protected Context context = null;

	//结果监听器实例（决定了通信系统的回调路径）
	protected CommAdapterListener listener = null;

	//搜索线程实例（在该线程执行通信系统搜索任务，完成后回调通知结果）
	protected AudioCommThread thread = null;
	//异步任务控制器
	protected AudioCommListenHandler handler = null;
	//异步任务线程
	protected HandlerThread handlerThread = null;

	//同步控制器（用于通信系统的异步、多线程同步控制）
	protected Object lock = new Object();
	/**
	 * Last code passed to onError; resetResults clears it before each request, and tryExchangeData
	 * reads it after a wake-up.
	 */
	protected int errorCode = 0;
	/**
	 * Working parameter set that searchParameters changes in place for each combination; listeners
	 * are mostly sent copies.
	 */
	protected AudioCommParam param = new AudioCommParam();

	/**
	 * Maps a Double success rate to a TestParam copy; as a TreeMap, lastKey gives the highest
	 * rate, which AudioCommThread takes as the chosen result.
	 */
	protected TreeMap testResults = new TreeMap();

	//异步响应控制器（用于等待控制器回调命令执行结果）
	private boolean waiting = false;
	/**
	 * Monitor shared by the blocking request methods and the controller callbacks; wait() in
	 * waitForResponse releases it so the callbacks can set the flags below and notify.
	 */
	private Object waitLock = new Object();
	/**
	 * Set by onParameter only while a waiter is active; tryOpenDevice treats it as the only sign
	 * that opening worked.
	 */
	private boolean parameterReceived = false;
	private boolean dataReceived = false;

	/**
	 * Set by cancel and not cleared here; the try methods check it and report -2 or skip sending.
	 */
	protected boolean interrupted = false;

	/**
	 * Candidate lists filled by initParams; searchParameters nests channelCounts, blockSizes and
	 * levels, and tryOpenController walks sampleRates.
	 */
	protected List sampleRates = new ArrayList();
	protected List blockSizes = new ArrayList();
	protected List levels = new ArrayList();
	protected List spareList = new ArrayList();
	protected List channelCounts = new ArrayList();
	protected List exchangeData = new ArrayList();
	/**
	 * Random payloads for the exchange tests, tried largest first.
	 */
	protected byte[] largeBuffer = new byte[512];
	protected byte[] mediumBuffer = new byte[256];
	protected byte[] smallBuffer = new byte[128];

	/**
	 * progress advances by progressStep per combination, and progressTotal is the denominator sent
	 * with every progress message.
	 */
	protected int progress = 0;
	protected int progressTotal = 0;
	protected int progressStep = 0;

	/**
	 * Gives the first tryOpenDevice of a search 6000 ms more wait; cleared after the first
	 * successful device open.
	 */
	private boolean extraTimeout = true;

	/**
	 * 构造函数，未指定控制器时使用耳机控制器
	 */
	public AudioCommAdapter(CommController controller, Context context) {
		this.controller = controller;
		this.context = context;
		// A null context is rejected, while a null controller falls back to a headset controller.
		if(this.context == null) {
			throw new java.lang.IllegalArgumentException("AudioCommAdapter : constructor arguments are invalid ; context = " + context);
		}
		if(this.controller == null) {
			this.controller = new HeadsetCommController();
		}
		initParams();
	}

	/**
	 * Clears the flags a single request inspects, so a reply flag left from an earlier request is
	 * not read as this request's answer.
	 */
	private void resetResults() {
		parameterReceived = false;
		dataReceived = false;
		errorCode = 0;
	}

	/**
	 * Milliseconds for one frame, in integer math: ((frameLength + 10) * 11 + 46) * 1000 /
	 * baudRate. For frame 64 at 3675: 860 * 1000 / 3675 = 234. baudRate must be nonzero, as
	 * integer division by zero throws.
	 */
	protected int calcWaitTime(int baudRate, int frameLength) {
		int result = 0;

		result = ((frameLength + 10) * 11 + 2 + 44) * 1000 / baudRate;

		return result;
	}

	/**
	 * Budget for one request: the data frame plus an 8-byte ack in each direction, each at that
	 * direction's baud, plus 3000 ms. With both bauds at 3675 and a 64-byte frame, each direction
	 * takes 234 + 66 = 300, so the total is 600 + 3000 = 3600 ms.
	 */
	protected int calcTotalTimeout(AudioCommParam param, int dataframeLen) {
		int sendTimeOut = 0;
		int recvTimeOut = 0;
		int ackframeLen = 8;
		short recvBaudRate = param.getRecvBaud();
		short sendBaudRate = param.getSendBaud();

		sendTimeOut = calcWaitTime(sendBaudRate, dataframeLen) + calcWaitTime(sendBaudRate, ackframeLen);
		recvTimeOut = calcWaitTime(recvBaudRate, dataframeLen) + calcWaitTime(recvBaudRate, ackframeLen);

		return sendTimeOut + recvTimeOut + 3000;
	}

	/**
	 * Sends one frame and blocks until onData, onError or the timeout. Returns 0 on data, the
	 * controller's nonzero send code, the error code, or -7 when the controller is not open. It
	 * returns -3000 on timeout, on interruption, or on a wake-up with neither data nor error.
	 */
	protected int tryExchangeData(byte[] data, int timeout) {
		int result = -3000;

		synchronized(waitLock) {
			if(controller.isOpen()) {
				if(!interrupted) {
					resetResults();
					// Callbacks need waitLock, which this thread holds until wait() inside
					// waitForResponse releases it, so a reply cannot slip in between sending and
					// waiting.
					int ret = controller.sendData(data);
					if (ret != 0) {
						result = ret;
					} else if (!waitForResponse(timeout)) {
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeData waitfor timeout..." + timeout);
					} else if (dataReceived == true) {
						result = 0;
					} else if (errorCode != 0) {
						result = errorCode;
					}
				}
			} else {
				result = -7; //未打开设备
			}
		}

		return result;
	}

	/**
	 * Runs up to 20 exchanges with one payload. Three failures with no success at all give -1.
	 * From the 10th try on, it returns 0 once 18 successes are in hand, or -1 once even winning
	 * every remaining try could not reach 18. Interruption, or a send result of -9 or -10, gives
	 * -2.
	 */
	protected int tryExchangeDataTest(byte[] data, TestParam param) {
		int result = 0;
		double successRateMax = 0;
		double totalRateMax = 0;
		TestParam testParam = null;
		
		int timeout = 0;
		
		param.reset();

		// One timeout serves every try; it is computed from the payload length and the bauds in
		// param.param.
		timeout = calcTotalTimeout(param.param, data.length);

		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "Calc ExchangeData Wait Timeout = " + timeout);

		int count = 0;

		do {
			int ret = tryExchangeData(data, timeout);

			count++;
			handler.sendProgress(progress + 1 * count, progressTotal);

			if(interrupted) {
				return -2;
			}

			switch(ret) {
			case 0:
				param.successCount++;
				break;
			case -10:
			case -9:
				return -2;
			default:
				break;
			}
			param.totalCount++;
			param.successRate = (double) param.successCount / param.totalCount;
			// successRateMax counts successes against all 20 tries, and totalRateMax assumes every
			// remaining try succeeds. After 10 tries with 7 successes these are 0.35 and (10 + 7)
			// / 20 = 0.85; 0.85 is below 0.9, so the test fails.
			successRateMax = (double) param.successCount / 20.0d;
			double restTry = 20 - param.totalCount;
			totalRateMax = (restTry + param.successCount) / 20.0d;

			// This early failure returns without storing anything in testResults.
			if(param.successCount == 0 && param.totalCount >= 3) {
				DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : test continue failure");
				return -1;
			}

			if (param.totalCount < 10) {
				continue;
			} else {
				// Needs 18 of 20 already won, which is only reachable from the 18th try on.
				if(successRateMax >= 0.9f) { //总能成功大于0.90，成功
					DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : test success early and new param = " + param.toString());
					testResults.put(param.successRate, param.copy());
					return 0;
				} else {
					// Failures are recorded too, keeping for each rate the copy that ran more
					// tries.
					if(totalRateMax < 0.9f) { // 总能只不大于0.90，失败
						testParam = (TestParam) testResults.get(param.successRate);
						if(testParam != null) {
							if(testParam.totalCount < param.totalCount) {
								testResults.put(param.successRate, param.copy());
								DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : fail but higher rate param = " + param.toString());
							}
						} else {
							testResults.put(param.successRate, param.copy());
							DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : fail but first rate param  = " + param.toString());
						}
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : test fail and new param = " + param.toString());
						return -1;
					}
				}
			}
		} while(param.totalCount < 20);

		// All 20 tries ran: the result is stored, and the test passes when 18 or more succeeded
		// (rate at least 0.9).
		testResults.put(param.successRate, param.copy());
		if(param.successRate >= 0.9f) {
			DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : test max count for success and new param = " + param.toString());
			result = 0;
		} else {
			DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataTest : test mac count for failure and new param = " + param.toString());
			result = -1;
		}
		return result;
	}

	/**
	 * Clearing waiting makes waitForResponse leave its loop once notified.
	 */
	protected void wakeWaiter() {
		synchronized(waitLock) {
			waiting = false;
			waitLock.notify();
		}
	}

	@Override
	public void onSend(byte responseCode) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onSend type = " + responseCode);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onError");
		// Records the error even when nothing is waiting, then wakes any waiter so tryExchangeData
		// can return the code.
		synchronized(waitLock) {
			this.errorCode = errorCode;
			wakeWaiter();
			DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onError" + " - code = " + errorCode + " " + errorMessage);
		}
	}

	@Override
	public void onParameter(byte[] param) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onParameter");
		
		synchronized(waitLock) {
			// Replies that arrive while no request is waiting are ignored.
			if(waiting) {
				parameterReceived = true; //仅收到参数信号，就认为开启设备成功

				wakeWaiter();

				DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onParameter len = " + param.length);
			}
		}
	}

	@Override
	public void onDevicePlugged() {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onDevicePlugged");
	}

	@Override
	public void onDeviceUnplugged() {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onDeviceUnplugged");
	}

	@Override
	public void onData(byte[] data) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onData");
		synchronized(waitLock) {
			if(waiting) {
				dataReceived = true; //收到数据信号，即认为数据交换成功

				wakeWaiter();

				DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onData len = " + data.length);
			}
		}
	}

	@Override
	public void onCancel(byte[] data) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onCancel");
	}

	@Override
	public void onShutDown(byte[] data) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onShutdown");
	}

	@Override
	public void onMessage(byte[] data) {
		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "onMessage");
	}

	/**
	 * Waits on waitLock until wakeWaiter clears waiting, or until timeout ms have passed since
	 * entry. Returns true only when woken before that deadline. On timeout it clears waiting, so
	 * later callbacks are ignored. An InterruptedException is logged and the wait goes on.
	 */
	protected boolean waitForResponse(long timeout) {
		boolean result = false;

		synchronized(waitLock) {
			waiting = true;
			long currentTime = System.currentTimeMillis();

			do {
				try {
					waitLock.wait(timeout);

					if(System.currentTimeMillis() - currentTime >= timeout) {
						waiting = false;
						return result;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while(waiting);

			result = true;
		}

		return result;
	}

	/**
	 * 设置结果监听器，用于获取搜索结果
	 * @param listener 结果监听器
	 * @return boolean 是否设置成功
	 */
	public synchronized boolean setListener(CommAdapterListener listener) {
		// Refuses while the search thread is alive, so a running search reports to a single
		// listener.
		boolean result = false;
		do {
			if(thread != null) {
				if(thread.isAlive()) {
					break;
				}
			}
			this.listener = listener;
			result = true;
		} while(false);
		return result;
	}

	/**
	 * Asks the device for its parameters and waits for onParameter. Returns 0 when they arrived,
	 * -2 when interrupted or when the send reports -10, and -1 otherwise.
	 */
	protected int tryOpenDevice(AudioCommParam param) {
		int result = 0;

		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice");

		// Budget for a 64-byte frame, plus 6000 ms on the first device open of a search.
		int timeout = calcTotalTimeout(param, 64);

		if(extraTimeout) {
			timeout += 6000;
		}

		DebugLog.getInstance().log("W-AudioCommAdapter.txt", "Calc OpenDevice Wait Timeout = " + timeout);

		synchronized(waitLock) {
			handler.sendInfo("Try open device.", param);

			if(controller.isOpen()) {
				if(!interrupted) {
					resetResults();
					DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice SendParameter.");
					result = controller.sendDeviceInfo();
					if (result == 0) {
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice wait result.");
						if (!waitForResponse(timeout)) {
							DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice waitfor timeout...");
						}
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice wait result = " + parameterReceived);

						if (parameterReceived == true) {
							result = 0;
							handler.sendInfo("Open device success.", param.copy());
						} else {
							result = -1;
							handler.sendInfo("Open device failure.", param.copy());
						}
					} else if (result == -10) {
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice SendParameter fail, because of NODEVICEDETECTED.");
						result = -2;
					} else {
						result = -1;
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice SendParameter fail...");
					}
				} else {
					result = -2;
					DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice but Interrupted.");
				}
			} else {
				result = -1;
				DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryOpenDevice is not opened...");
			}
		}
		return result;
	}


	/**
	 * Fills the payloads with time-seeded random bytes and the candidate lists in trial order,
	 * then sizes progress. progressStep = 3 payloads * 22 = 66, and progressTotal = 2 channels * 3
	 * block sizes * 5 levels * 66 + 1 = 1981.
	 */
	protected void initParams() {
		Random rand = new Random(System.currentTimeMillis());
		rand.nextBytes(largeBuffer);
		rand.nextBytes(mediumBuffer);
		rand.nextBytes(smallBuffer);
		exchangeData.clear();
		exchangeData.add(largeBuffer);
		exchangeData.add(mediumBuffer);
		exchangeData.add(smallBuffer);
		sampleRates.add(Integer.valueOf(44100));
		sampleRates.add(Integer.valueOf(48000));
		sampleRates.add(Integer.valueOf(22050));
		sampleRates.add(Integer.valueOf(96000));
		sampleRates.add(Integer.valueOf(50000));
		sampleRates.add(Integer.valueOf(32000));
		sampleRates.add(Integer.valueOf(47250));
		sampleRates.add(Integer.valueOf(50400));
		blockSizes.add(Integer.valueOf(3675));
		blockSizes.add(Integer.valueOf(1837));
		blockSizes.add(Integer.valueOf(918));
		levels.add(Integer.valueOf(1000));
		levels.add(Integer.valueOf(3300));
		levels.add(Integer.valueOf(250));
		levels.add(Integer.valueOf(60));
		levels.add(Integer.valueOf(15));
		channelCounts.add(Integer.valueOf(1));
		channelCounts.add(Integer.valueOf(6));
		
		progress = 0;
		progressStep = exchangeData.size() * 22;
		progressTotal = blockSizes.size() * levels.size() * channelCounts.size() * progressStep + 1;
	}

	/**
	 * Tests the payloads largest first with one reused TestParam that shares param. It returns at
	 * once on 0 or -2; otherwise it moves to the next size and ends with the last result, -1 when
	 * all sizes fail.
	 */
	protected int tryExchangeDataOverall(AudioCommParam param) {
		TestParam test = new TestParam(this);
		int result = 0;
		byte[] buffer = null;
		for(Iterator i = exchangeData.iterator(); i.hasNext();) {
			buffer = (byte[]) i.next();
			// The frame length follows the size of the payload under test.
			param.setFrameLength((short) buffer.length);
			test.param = param;

			handler.sendInfo("Try test exchange data.", param.copy());

			result = tryExchangeDataTest(buffer, test);

			handler.sendProgress(progress + 20, progressTotal);

			switch(result) {
			case -1:
				handler.sendInfo("Test exchange data fail," + test.toString(), test.param.copy());
				break;
			case 0:
				handler.sendInfo("Test exchange data success," + test.toString(), test.param.copy());
				return result;
			case -2:
				handler.sendInfo("Test exchange data interrupted," + test.toString(), test.param.copy());
				return result;
			default:
				DebugLog.getInstance().log("W-AudioCommAdapter.txt", "tryExchangeDataOverallTest : tryExchangeDataTest return value error : " + result);
				break;
			}
		}
		return result;
	}

	/**
	 * Opens the controller at the first sample rate that is usable and opens successfully, setting
	 * it for both playback and recording. Returns 0 on success, -2 if interrupted, and -1
	 * otherwise.
	 */
	protected int tryOpenController(AudioCommParam param) {
		int result = -1;
		for(Iterator i = sampleRates.iterator(); i.hasNext();) {
			if(interrupted) {
				result = -2;
				return result;
			}
			Integer rate = (Integer) i.next();
			// Skips rates below four times the send baud, using integer division; for example
			// 22050 / 6000 = 3 skips it. If every rate is skipped, the result stays -1.
			if(rate.intValue() / param.getSendBaud() < 4) continue;
			param.setPlaySampleFrequency(rate.intValue());
			param.setRecordSampleFrequency(rate.intValue());

			handler.sendInfo("Try open controller.", param.copy());

			if (controller.open(param, context, this) == 0) {
				result = 0;
				handler.sendInfo("Open controller success.", param.copy());
				break;
			}
		}
		if(result != 0) {
			handler.sendInfo("Open controller failure.", param.copy());
		}
		return result;
	}
	
	/**
	 * Stops a search. It flags interruption, wakes any blocked wait and quits the handler thread's
	 * looper. It then waits up to 20 s for the search thread, unless it runs on that thread, where
	 * a join would only wait on itself. Finally it clears the stored results.
	 */
	protected synchronized void cancel() {
		interrupted = true;

		wakeWaiter();

		if(handlerThread != null) {
			handlerThread.getLooper().quit();
			handlerThread = null;
		}
		if(thread != null) {
			if(Thread.currentThread().getId() != thread.getId()) {
				if(thread.isAlive()) {
					try {
						thread.join(1000 * 20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			thread = null;
		}
		if(testResults != null) {
			testResults.clear();
		}
	}

	/**
	 * Tries every channel count, then block size, then level, nested in that order; recvBaud takes
	 * the block size and voltage takes the level. Each combination runs open controller, open
	 * device, then the exchange test, and the search stops at the first 0 or any -2. Returns that
	 * code, or the last combination's result.
	 */
	protected int searchParameters() {

		int result = -1;

		extraTimeout = true;

		for(Iterator i = this.channelCounts.iterator();i.hasNext();) {
			int channel = ((Integer) i.next()).intValue();
			for(Iterator j = this.blockSizes.iterator();j.hasNext();) {
				int blockSize = ((Integer) j.next()).intValue();
				for(Iterator k = this.levels.iterator();k.hasNext();) {
					int level = ((Integer) k.next()).intValue();

					param.setAudioSource(channel);
					param.setRecvBaud((short) blockSize);
					param.setVoltage((short) level);

						result = this.tryOpenController(param);

						handler.sendProgress(progress + 1, progressTotal);

						if(result == 0) {
							result = this.tryOpenDevice(param);

							handler.sendProgress(progress + 2, progressTotal);

							if(result == 0) {

								// Once one device open has worked, later opens in this search get
								// no extra wait.
								extraTimeout = false;

								result = this.tryExchangeDataOverall(param);

								if(result == 0) {
									// Leaves the level loop at once, skipping the progress bump;
									// the outer loops then see 0 and stop.
									break;
								}
							}
						}

					progress = progress + progressStep;
					handler.sendProgress(progress, progressTotal);

					if(-2 == result) {
						break;
					}
				}
				if(-2 == result) {
		        	break;
		        }
		        if(0 == result) {
		        	break;
		        }
			}
			if(-2 == result) {
	        	break;
	        }
			if(0 == result) {
	        	break;
	        }
		}
		return result;
	}
}
