/*
 * Runs a request/response link over a byte stream in which each message is framed as STX, a length
 * field, a two-byte command, a sign byte, a serial byte, the body, ETX and an XOR check byte. A
 * sender builds a frame, registers a PendingRequest under its serial in a shared map, writes the
 * frame under the connection lock and blocks in await. A ReaderThread started by startThreads
 * resynchronises on STX, validates each incoming frame and passes its body to onFrameReceived,
 * which wakes the request whose key is one less than the received serial. A TimeoutWatchdog
 * completes requests that outlive their timeout, and closeInternal nulls the map and wakes
 * everything still pending with no data.
 */
package com.newland.mtypex.c.session;

import com.newland.mtype.DeviceException;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.mtype.util.Dump;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtype.util.SimIdGenerator;
import com.newland.mtypex.protocol.PacketCodec;
import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;
import com.newland.mtypex.protocol.ResponseState;
import com.newland.mtypex.b.packet.ParsedPacket;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class FramedConnection extends BaseConnection {
	private static final int SERIAL_LEN = 1;

	private static final int SIGN_LEN = 1;

	private static final int CMD_LEN = 2;

	private static final int LEN_FIELD_LEN = 2;

	private static final int SERIAL_FIELD_LEN = 1;

	private static final int CMD_FIELD_LEN = 2;

	/**
	 * Evaluates to 6; the length field counts body plus 4, so this lower bound guarantees a body
	 * holding at least the 2 status bytes that notifyResponse splits off.
	 */
	private static final int MIN_FRAME_LEN = SERIAL_LEN + SIGN_LEN + CMD_FIELD_LEN + CMD_LEN;

	/**
	 * Upper bound for the received length value; also passed to setReadTimeout after a malformed
	 * frame.
	 */
	protected final static int MAX_FRAME_LEN = 1536;

	/**
	 * 120 seconds
	 */
	private final static long PENDING_TIMEOUT_MS = 120000L;

	private final static Object ID_LOCK = new Object();

	private static MyDeviceLogger LOGGER = DeviceLoggerFactory.getLogger(FramedConnection.class);

	private final static byte[] STX = new byte[] { 0x02 };
	private final static byte[] SIGN_RESPONSE = new byte[] { '/' };
	private final static byte[] SIGN_REQUEST = new byte[] { '/' };
	private final static byte[] SIGN_QUERY = new byte[] { '?' };
	private final static byte[] ETX = new byte[] { 0x03 };

	private final static int STX_LEN = STX.length;

	private final static int ETX_LEN = ETX.length;

	/**
	 * Maps each outstanding request's serial to its waiter; set to null on close, which
	 * sendWithListener and the watchdog read as closed.
	 */
	private Map<Integer, PendingRequest> pendingRequests = Collections
			.synchronizedMap(new HashMap<Integer, PendingRequest>());

	private SimIdGenerator serialGenerator = new SimIdGenerator(254L);

	private Boolean closed = false;
	/**
	 * Created in the constructor but only started by startThreads, so no frames are read or
	 * expired before that call.
	 */
	private final ReaderThread readerThread;
	private final TimeoutWatchdog timeoutThread;

	@Override
	public boolean isClosed() {
		return this.closed;
	}

	@Override
	public void close() {
		LOGGER.debug("someone try to close connection!");
		closeInternal(false);
	}

	/**
	 * Only the first caller gets startToClose and runs the shutdown; fromReader keeps the reader
	 * thread from interrupting and joining itself.
	 */
	private void closeInternal(boolean fromReader) {
		boolean startToClose = false;
		LOGGER.debug("receiving conn close signal!");
		synchronized (this.closed) {
			if (!this.closed) {
				this.closed = true;
				startToClose = true;
			}
		}

		if (startToClose) {
			LOGGER.debug("start to close connection!");
			if (!readerThread.isInterrupted() && !fromReader) {
				readerThread.interrupt();
				try {
					readerThread.join(1000L);
				} catch (InterruptedException e2) {
				}
			}
			try {
				Map<Integer, PendingRequest> tmp;
				// Nulling the map first makes later sendWithListener calls return a FailedResult
				// instead of registering a request that nothing would answer.
				synchronized (pendingRequests) {
					tmp = pendingRequests;
					if (pendingRequests != null) {
						pendingRequests = null;
					}
				}
				synchronized (tmp) {
					if (tmp != null) {
						for (Integer key : tmp.keySet()) {
							PendingRequest request = tmp.get(key);
							if (request != null) {
								// Null data wakes the waiter without setting a result, so a
								// blocked sender's await returns null.
								request.notifyResponse(null);
							}
						}
					}
				}
				tmp.clear();

				timeoutThread.interrupt();
			} catch (Exception e) {
				LOGGER.warn("close connection meet error!", e);
			} finally {
				try {
					// In finally so the subclass releases its resource even if flushing pending
					// requests throws.
					implClose();
				} catch (Exception e) {
					LOGGER.warn("close implClose meet error!", e);
				}
			}
		}

	}

	protected abstract int readRange(byte[] buff, int off, int len)
			throws FramedConnection.ConnectionException, IOException, InterruptedException;

	protected abstract int readFully(byte[] buff)
			throws FramedConnection.ConnectionException, IOException, InterruptedException;

	public abstract void setReadTimeout(int millis) throws IOException, InterruptedException;

	public abstract void writeBytes(byte[] buff) throws IOException;

	protected abstract void implClose();

	public FramedConnection(PacketCodec packetCodec) {
		super(packetCodec);
		this.readerThread = new ReaderThread();
		this.timeoutThread = new TimeoutWatchdog();
	}

	protected void startThreads() {
		readerThread.start();
		timeoutThread.start();
	}

	/**
	 * 组包方法
	 * 
	 * @param isRequest
	 *            是否为请求
	 * @param serial
	 *            序号
	 * @param cmdcode
	 *            命令码
	 * @param body
	 *            内容的正文
	 * @return 返回最终的数据包
	 */
	private byte[] buildRequestPayload(boolean isRequest, byte[] serial, byte[] cmdcode, byte[] body) {

		if (serial == null) {
			throw new IllegalArgumentException("serial should not be null!");
		}
		if (cmdcode == null) {

			throw new IllegalArgumentException("cmdcode should not be null!");
		}
		if (body == null) {

			throw new IllegalArgumentException("body should not be null!");
		}

		// Seven bytes of framing around the body (length 2, command 2, sign 1, serial 1, ETX 1);
		// STX and the check byte are added by buildFrame. A 3-byte body gives 10 bytes.
		byte[] rst = new byte[body.length + LEN_FIELD_LEN + CMD_LEN + SIGN_LEN + SERIAL_LEN + ETX_LEN];

		// pack up the payload
		LOGGER.debug("start make request payload...");

		// The length value counts serial, command, sign and body but neither itself nor ETX, e.g.
		// 4 + 3 = 7 for a 3-byte body; only the first LEN_FIELD_LEN bytes of the encoding are
		// copied.
		byte[] len = ISOUtils.intToBCD(SERIAL_LEN + CMD_LEN + SIGN_LEN + body.length, 4, true);
		System.arraycopy(len, 0, rst, 0, LEN_FIELD_LEN);
		LOGGER.debug("pack up len[" + Dump.getHexDump(len) + "]");

		LOGGER.debug("pack up cmd[" + Dump.getHexDump(cmdcode) + "]");
		System.arraycopy(cmdcode, 0, rst, LEN_FIELD_LEN, CMD_LEN);

		// signed symbol
		LOGGER.debug("pack up signedSymbol[" + Dump.getHexDump(SIGN_REQUEST) + "]");
		// Requests and rebuilt responses take separate sign constants, both holding '/'.
		if(isRequest){
			System.arraycopy(SIGN_REQUEST, 0, rst, LEN_FIELD_LEN + CMD_LEN, SIGN_LEN);
		}else{
			System.arraycopy(SIGN_RESPONSE, 0, rst, LEN_FIELD_LEN + CMD_LEN, SIGN_LEN);
		}
		
		LOGGER.debug("pack up serial[" + Dump.getHexDump(serial) + "]");
		System.arraycopy(serial, 0, rst, LEN_FIELD_LEN + CMD_LEN + SIGN_LEN, SERIAL_LEN);

		LOGGER.debug("pack up body[" + Dump.getHexDump(body) + "]");
		// The body starts at offset 6, after length, command, sign and serial.
		System.arraycopy(body, 0, rst, LEN_FIELD_LEN + CMD_LEN + SERIAL_LEN + SIGN_LEN, body.length);

		int etxoff = LEN_FIELD_LEN + CMD_LEN + SERIAL_LEN + SIGN_LEN + body.length;
		LOGGER.debug("pack up ETX[" + Dump.getHexDump(ETX) + "]");
		System.arraycopy(ETX, 0, rst, etxoff, ETX_LEN);

		LOGGER.debug("make payload finish...[" + Dump.getHexDump(rst) + "],total len:" + rst.length);

		return rst;

	}

	/**
	 * Throws DeviceException -100 on mismatch; the reader catches it, logs it and keeps reading.
	 */
	private void verifyLrc(byte[] content, byte[] sum) throws DeviceException {
		byte[] calc = calcLrc(content);
		if (!Arrays.equals(calc, sum)) {
			throw new DeviceException(-100,
					"lrc not match!expected:" + Dump.getHexDump(sum) + ",but is " + Dump.getHexDump(calc));
		}
	}

	/**
	 * XORs every byte of content into one, e.g. 01 02 04 gives 07; content[1] is read before the
	 * first exit check, so at least two bytes are needed, which every buildRequestPayload result
	 * has.
	 */
	private byte[] calcLrc(byte[] content) {
		// start calc lrc

		byte sum = content[0];
		for (int i = 0;; i++) {
			sum ^= content[1 + i];
			if (i >= content.length - 2) {
				break;
			}
		}
		return new byte[] { sum };
	}

	@Override
	public Response send(Request device, long timeout) throws IOException, InterruptedException {
		return sendWithListener(device, null, timeout);
	}

	@Override
	public Response sendWithListener(Request device, ResponseListener listener, long timeout)
			throws IOException, InterruptedException {
		// Parsed here only for the log line below; buildFrame parses the request again.
		ParsedPacket parsedPayload = parseRequest(device);
		// Read once into a local because closeInternal may null the field concurrently; null means
		// the connection is closed.
		Map<Integer, PendingRequest> requests = pendingRequests;
		if (requests == null) {
			return new FailedResult(new IOException("connection closed!"));
		}
		PendingRequest pendingRequest = new PendingRequest(device, listener, timeout);
		// Registered before the write so that a response arriving immediately finds its waiter.
		requests.put(pendingRequest.serial, pendingRequest);
		byte[] payloadFrame;
		try {
			payloadFrame = pendingRequest.buildFrame();
		} catch (Exception e) {
			return new FailedResult(e);
		}
		LOGGER.debug(
				"send request[" + Dump.getHexDump(parsedPayload.getPayload()) + "], full package:"
						+ Dump.getHexDump(payloadFrame));
		synchronized (this) {
			// 确保多线程同时发包的时候不会包串
			writeBytes(payloadFrame);
		}
		// Returns when a final response arrives, or returns null once the watchdog times the
		// request out or the connection closes.
		return pendingRequest.await();
	}

	public void onFrameReceived(byte[] serial, byte[] body) {
		// The device's serial is one more than the request key, e.g. received byte 0x05 wakes the
		// request stored under 4.
		int serialNoVal = (serial[0] & 0XFF) - 1;
		synchronized (pendingRequests) {
			PendingRequest lrequest = pendingRequests.get(serialNoVal);
			if (lrequest != null) {
				LOGGER.debug("notify request:" + serialNoVal + ",data[" + Dump.getHexDump(body) + "]");
				// A status 8 frame returns false, so the entry stays registered for the final
				// response with the same serial.
				if (lrequest.notifyResponse(body)) {
					pendingRequests.remove(serialNoVal);
				}
			} else {
				LOGGER.debug("dataFramePackage not found!by serial:" + serialNoVal);
			}
		}

	}

	/**
	 * Waiter for one outstanding request; notifyResponse and await coordinate through lock and
	 * notified so the request completes once.
	 */
	private class PendingRequest {
		private Response result;
		private volatile boolean notified = false;
		private final Object lock = new Object();
		private Long createdAt;
		private ResponseListener listener;
		private int serial;
		private Request device;
		private Long timeout;

		private PendingRequest(Request device, ResponseListener listener, Long timeout) {
			this.createdAt = System.currentTimeMillis();
			this.listener = listener;
			// Key in pendingRequests; only its low byte is written into the frame.
			this.serial = serialGenerator.getId(ID_LOCK, 2).intValue();
			this.device = device;
			if (timeout > 0) {
				this.timeout = timeout;
			} else {
				this.timeout = PENDING_TIMEOUT_MS;
			}
		}

		/**
		 * 尝试通知结果，状态码为8时不唤醒等待线程并返回false
		 */
		public boolean notifyResponse(byte[] data) {
			boolean notifyNow = true;
			synchronized (lock) {

				// Once notified, later calls change nothing and return true, so a second
				// completion cannot overwrite the result.
				if (!notified) {
					if (data != null) {
						Exception failure = null;
						byte[] stat = new byte[2];
						// The first two bytes are the status characters and the rest is the body;
						// frames from the reader always carry at least two.
						byte[] body = new byte[data.length - stat.length];
						System.arraycopy(data, 0, stat, 0, 2);
						System.arraycopy(data, 2, body, 0, body.length);
						try {
							String statCode = new String(stat, "iso8859-1");
							// A non-numeric status throws here and becomes the -105 failure below.
							int nativeCode = Integer.valueOf(statCode);
							LOGGER.debug("receive resp nativeCode:" + nativeCode);
							switch (nativeCode) {
							case 0:
								LOGGER.debug("start unpack response,content[" + Dump.getHexDump(body) + "]");
								result = unpackResponse(device, body);
								break;
							case 7: {
								ProcessTimeoutException mtex = new ProcessTimeoutException(
										"device invoke timeout!" + nativeCode);
								result = new FailedResult(mtex);
								break;
							}
							// Status 8 is intermediate: the listener gets it decoded, the waiter
							// keeps sleeping and false keeps the entry; a listener failure records
							// a failed result without waking the waiter.
							case 8:
								notifyNow = false;
								try {
									if (null != listener) {
										Response response = decodeResponse(device, body);
										listener.onResponse(response);
									}
								} catch (Exception e) {
									failure = e;
								}
								break;
							// Any other status is a device failure carrying the two-character
							// code, e.g. "12".
							default: {
								DeviceInvokeException mtex = new DeviceInvokeException(statCode,
										"device invoke failed!" + nativeCode);
								result = new FailedResult(mtex);
								break;
							}

							}
						} catch (Exception e) {
							failure = e;
						}
						// Wraps the failure in DeviceRTException -105 with a dump of the raw data,
						// replacing any result set above.
						if (failure != null) {
							DeviceRTException mtex = new DeviceRTException(-105,
									"serialize response failed![" + Dump.getHexDump(data) + "]", failure);
							result = new FailedResult(mtex);
						}

					}
					if (notifyNow) {
						LOGGER.debug("notify thread:" + lock + ",serialId:" + serial);
						lock.notify();
						notified = true;
					}
				}
				return notifyNow;
			}
		}

		/**
		 * Frame is STX, the payload, then the XOR of the payload alone (STX excluded); a 10-byte
		 * payload yields a 12-byte frame.
		 */
		public byte[] buildFrame() {
			ParsedPacket parsedPayload = parseRequest(device);
			byte[] requestPayload = buildRequestPayload(true, new byte[] { (byte) (serial & 0XFF) },
					parsedPayload.getPayload(), packRequest(device));
			byte[] lrc = calcLrc(requestPayload);
			byte[] rst = new byte[requestPayload.length + STX_LEN + 1];
			LOGGER.debug("start pack up request...");
			LOGGER.debug("pack up stx[" + Dump.getHexDump(STX) + "]");
			System.arraycopy(STX, 0, rst, 0, STX.length);
			int offset = 0 + STX.length;
			LOGGER.debug("pack up payload[" + Dump.getHexDump(requestPayload) + "]");
			System.arraycopy(requestPayload, 0, rst, offset, requestPayload.length);
			offset += requestPayload.length;
			LOGGER.debug("pack up lrc[" + Dump.getHexDump(lrc) + "]");
			System.arraycopy(lrc, 0, rst, offset, 1);
			offset += 1;
			LOGGER.debug("end pack up request...[" + Dump.getHexDump(rst) + "]");
			return rst;
		}

		public Response await() throws InterruptedException {
			synchronized (lock) {
				LOGGER.debug("start waiting!!thread:" + lock + ",serialId:" + serial);
				// notified is checked under lock, so a response delivered before await began is
				// not missed.
				if (!notified) lock.wait(TimeUnit.SECONDS.toMillis(PENDING_TIMEOUT_MS));
				LOGGER.debug("notify finished!thread:" + lock + ",serialId:" + serial + " finished!");
				return result;
			}
		}

	}

	/**
	 * Response used for every local failure; it carries the cause and never reports success or
	 * cancellation.
	 */
	private class FailedResult implements Response {
		private static final long serialVersionUID = 2145917585985176155L;

		private Throwable throwable;

		public FailedResult(Throwable throwable) {
			this.throwable = throwable;
		}

		@Override
		public boolean isSuccess() {
			return false;
		}

		public ResponseState getState() {
			return ResponseState.FAILED;
		}

		@Override
		public boolean isCanceled() {
			return false;
		}

		@Override
		public Throwable getException() {
			return this.throwable;
		}

	}

	private class ReaderThread extends Thread {

		public ReaderThread() {
		}

		@Override
		public void run() {
			// 读取数据并计算lrc
			try {
				while (!this.isInterrupted() && !FramedConnection.this.isClosed()) {
					// 读取一个完整的包
					try {
						byte[] stx = new byte[STX.length];
						readFully(stx);
						// read stx
						while (true) {
							// Sliding window: on a mismatch the oldest byte is dropped and one new
							// byte read, so bytes before STX are skipped one at a time.
							if (Arrays.equals(stx, STX)) {
								break;
							} else {
								byte[] arrCopy = new byte[STX.length];
								System.arraycopy(stx, 1, arrCopy, 0, STX.length - 1);
								stx = arrCopy;
								readRange(stx, STX.length - 1, 1);
								LOGGER.debug("read \"stx\" :" + Dump.getHexDump(stx));
							}
						}
						try {

							byte[] framelendata = new byte[2];
							// parse frame
							readFully(framelendata);
							LOGGER.debug("get response len[" + Dump.getHexDump(framelendata) + "]");

							// The value is range-checked before any buffer is sized from it.
							int framelen = ISOUtils.bcdToInt(framelendata, 0, 4, true);
							LOGGER.debug("get response len[" + Dump.getHexDump(framelendata) + "]:" + framelen);
							// valid range:[6,1536]
							if (framelen > MAX_FRAME_LEN || framelen < MIN_FRAME_LEN) {
								throw new DeviceException(-100,
										"response len should between [" + MIN_FRAME_LEN + "," + MAX_FRAME_LEN
												+ "],but receive " + framelen);
							}

							// 获取帧请求码
							LOGGER.debug("got a response...");
							byte[] cmd = new byte[2];
							readFully(cmd);
							LOGGER.debug("reached cmd[" + Dump.getHexDump(cmd) + "]...");
							byte[] sign = new byte[1];
							readFully(sign);
							if (!Arrays.equals(sign, SIGN_RESPONSE)) {
								throw new DeviceException(-100, "signedSymbol not match,expected:"
										+ Dump.getHexDump(SIGN_RESPONSE) + ",but is " + Dump.getHexDump(sign));
							}
							byte[] serial = new byte[1];
							readFully(serial);
							LOGGER.debug("and serial[" + Dump.getHexDump(serial) + "]");
							framelen = framelen - CMD_LEN;
							// Body length is the length value minus command, sign and serial, e.g.
							// 7 gives a 3-byte body.
							int bodylen = framelen - 1 - SERIAL_LEN;
							byte[] body = new byte[bodylen];
							readFully(body);
							LOGGER.debug("and body[" + Dump.getHexDump(body) + "]");
							byte[] etxdata = new byte[ETX.length];
							readFully(etxdata);
							if (!Arrays.equals(ETX, etxdata)) {
								throw new DeviceException(-100, "etx not match!expected[" + Dump.getHexDump(ETX)
										+ "],but is [" + Dump.getHexDump(etxdata) + "]");
							}
							// Rebuilds the length-through-ETX bytes from the parsed fields so the
							// check byte is verified over the same layout the sender used.
							byte[] payload = buildRequestPayload(false, serial, cmd, body);
							byte[] lrc = new byte[1];
							readFully(lrc);
							LOGGER.debug("and lrc[" + Dump.getHexDump(lrc) + "]");
							verifyLrc(payload, lrc);
							// Only frames that passed the length, sign, ETX and check-byte tests
							// reach the waiters.
							onFrameReceived(serial, body);
						} catch (ConnectionException e) {
							// The partial frame is dropped and the next iteration searches for STX
							// again.
							LOGGER.debug("meeting read timeout,may be corrupted data!", e);
						}
					} catch (ConnectionException e) {

					} catch (DeviceException e) {
						LOGGER.error("read meet unknown failed!", e);
						// After a malformed frame, sets the read timeout to MAX_FRAME_LEN
						// milliseconds before resynchronising.
						setReadTimeout(MAX_FRAME_LEN);
					}
				}

			} catch (InterruptedException e) {
				LOGGER.warn("output reader meet interrupt event!", e);
			} catch (DeviceOutofLineException e) {
				LOGGER.warn("output reader meet device disconnected event!", e);
			} catch (Exception e) {
				LOGGER.error("output reader meet fatal exception! connection should be closed!", e);
			} finally {
				LOGGER.debug("OutputReader finished:close[" + FramedConnection.this.isClosed() + "],interrupt:["
						+ isInterrupted() + "]");
				// However the loop ends, the connection closes; true keeps closeInternal from
				// interrupting and joining this thread.
				closeInternal(true);
			}
		}
	}

	/**
	 * Error code -101; thrown by subclass reads, and the reader treats it as a recoverable failure
	 * that discards the current frame.
	 */
	public class ConnectionException extends DeviceException {

		private static final long serialVersionUID = 5681193366541171545L;

		public ConnectionException(String message) {
			super(-101, message);
		}

		public ConnectionException(String message, Throwable cause) {
			super(-101, message, cause);
		}
	}

	/**
	 * Polls every 120 ms and completes, with no data, each request whose createdAt is older than
	 * now minus its timeout.
	 */
	private class TimeoutWatchdog extends Thread {
		@Override
		public void run() {
			Long timeout = 0L;
			while (!this.isInterrupted() && !FramedConnection.this.isClosed()) {
				// After close the map is null, but closed was set first, so the loop condition
				// ends the thread.
				if (pendingRequests == null) {
					continue;
				}
				Long now = System.currentTimeMillis();
				synchronized (pendingRequests) {
					Iterator<Map.Entry<Integer, PendingRequest>> loop = pendingRequests.entrySet().iterator();
					while (loop.hasNext()) {
						Map.Entry<Integer, PendingRequest> entry = loop.next();
						if (entry.getValue() == null) {
							loop.remove();
						} else {
							PendingRequest request = entry.getValue();
							timeout = now - request.timeout;
							// Expired when createdAt < now - timeout, e.g. a request created at
							// 1000 with timeout 5000 expires once now passes 6000.
							if (request.createdAt < timeout) {
								LOGGER.debug("notify a timeout cmd!" + request.serial);
								request.notifyResponse(null);
								loop.remove();
							}
						}
					}
				}
				try {
					// An interrupt during sleep, as sent by closeInternal, ends the thread.
					Thread.sleep(120L);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

}
