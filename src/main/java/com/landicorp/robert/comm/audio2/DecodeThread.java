/*
 * Decodes audio on its own thread: start creates and starts a RecordThread, then run reads sample
 * buffers from it, logs each one, feeds it to the session's Decoder and queues every completed
 * frame in resultQueue, which takeResult drains with a timeout. run depends on start having
 * created the detector. The loop runs until shutdown sets stopRequested or an exception escapes,
 * and then clearBuffers stops recording and drops undelivered results.
 */
package com.landicorp.robert.comm.audio2;

import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.decode.DecodeState;
import com.landicorp.robert.comm.decode.Decoder;
import com.landicorp.robert.comm.setting.CommSetting;
import com.landicorp.robert.comm.storage.ByteCodec;
import com.landicorp.robert.comm.storage.ExternalLogWriter;
import java.util.LinkedList;
import java.util.Queue;

public class DecodeThread extends Thread {

	private RecordThread detector = null;

	private CommSetting session;

	private boolean stopRequested = false;
	private SampleQueue resultQueue = new SampleQueue();

	private Decoder decoder = null;

	private DecodeState decodeState;
	
	private Queue pendingQueue = new LinkedList();

	public DecodeThread(CommSetting session) {
		super();

		this.session = session;
		decoder = session.createDecoder();
	}

	private void resetDecoding() {

		reset();
	}

	private void clearBuffers() {


		if (detector != null) {
			detector.stopRecording();
		}
		if (resultQueue != null) {
			resultQueue.clear();
		}
	}

	public void reset() {
		if (detector != null) {
			detector.clearQueue();
		}
		if (resultQueue != null) {
			resultQueue.clear();
		}
		if (decoder != null) {
			decoder.reset(session);
		}
	}

	/**
	 * Writes the queued buffers to one timestamped .pcm file, draining the queue, only when bit
	 * 0x02 or 0x04 of the debug log mask is set; otherwise the pending queue is just emptied.
	 */
	protected void recordSamples(Queue queue, String fileName) {
		if ((DebugLog.getInstance().getLogMask() & 0x06) == 0) {
			pendingQueue.clear();
		} else {
			fileName =  "DecodeThread_RecordFile_" + fileName + "_" + System.currentTimeMillis() + ".pcm";
			while (queue.size() > 0) {
				ExternalLogWriter.writeLog(fileName, ByteCodec.toBytes((short[]) queue.poll()));
			}

		}

	}

	public byte[] takeResult(Long timeoutms) {
		return (byte[]) resultQueue.poll(timeoutms.longValue());
	}

	/**
	 * Resets and returns true only when the detector's pause() returns true; it also returns false
	 * when start has not created a detector yet.
	 */
	public boolean resetIfDetecting() {

		if(detector != null && detector.pause()){
			reset();
			return true;
		}
		return false;
	}
	public boolean isDetectorBusy(){
		return detector != null ? detector.resumeThread() : false;
	}
	public void shutdown() {
		if (detector != null) {
			detector.stopRecording();
		}
		stopRequested = true;
		interrupt();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void run() {
		synchronized (this) {
			super.run();
			try {
				resetDecoding();
				while (!stopRequested) {
					short[] buffer = detector.readBuffer();
					if (buffer != null) {
						
						DebugLog.getInstance().logBytes("DecodeThread_RecordFile.pcm", ByteCodec.toBytes(buffer));
						byte[] bytes= decoder.decode(buffer);
						decodeState = decoder.getState();
						// States other than DECODE_COMPLETE are ignored here, and the next buffer
						// is decoded.
						switch (decodeState) {
						case DECODE_COMPLETE:
							resultQueue.put(bytes);
							DebugLog.getInstance().log("I-DecodeThread.txt", "Decode complete,length:" + bytes.length);
							DebugLog.getInstance().log("I-DecodeThread.txt", "Decode Stream:" + ByteCodec.toHex(bytes, true));
							recordSamples(pendingQueue, "SUCCESS");
							break;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				clearBuffers();
			}
		}
	}

	@Override
	public synchronized void start() {
		
		stopRequested = false;

		// Built once and reused; as a daemon it does not by itself keep the JVM running. It is
		// started before this thread so that run has a source to read.
		if (detector == null) {
			detector = new RecordThread(session);
			detector.setDaemon(true);
		}
		detector.start();

		super.start();
	}

}
