/*
 * Captures 16-bit mono PCM from an AudioRecord on its own thread and hands it to consumers in
 * fixed-size blocks. run reads bufferSize samples into a fresh array and puts it on a SampleQueue,
 * and readBuffer takes the blocks in order. start leaves the loop paused. resumeThread keeps
 * rebuilding the recorder until it records or timeoutMs passes, then wakes run; pause makes run
 * stop recording, drop queued blocks and wait. Read failures post what -3 and reopen the recorder.
 */
package com.landicorp.robert.comm.audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;

import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.setting.CommSetting;

import java.util.Date;

public class RecordThread extends Thread {
    protected int sampleRate;
    /**
     * Multiplier on minBufferSize for the recorder's internal buffer; it does not change the size
     * of the blocks that are read.
     */
    protected int bufferScale;
    protected int minBufferSize;

    protected AudioRecord audioRecord;
    /**
     * Sample count of each queued block, set to minBufferSize by initAudioRecord and 0 until then.
     */
    protected int bufferSize;
    protected SampleQueue queue;
    protected boolean stopped;
    protected boolean paused;
    /**
     * How long resumeThread keeps trying to start recording, in milliseconds.
     */
    protected long timeoutMs;
    protected Handler handler;
    /**
     * startLock serialises releaseRecord; pauseLock serialises pause and resumeThread, which take
     * the thread monitor inside it.
     */
    protected Object startLock;
    protected Object pauseLock;

    protected int audioSource;

    public RecordThread(CommSetting setting) {
        sampleRate = setting.getRecordSampleFrequency();
        bufferScale = setting.getSampleBits();

        minBufferSize = 0;
        audioRecord = null;

        bufferSize = 0;

        queue = new SampleQueue();
        stopped = false;
        paused = true;
        timeoutMs = 3000;

        this.handler = setting.getHandler();
        this.startLock = new Object();
        this.pauseLock = new Object();

        this.audioSource = checkSource(setting.getAudioSource());
    }

    /**
     * Keeps the listed MediaRecorder sources and maps any other value to MIC.
     */
    protected int checkSource(int value) {
        int retval = value;
        switch (value) {
            case MediaRecorder.AudioSource.DEFAULT:
            case MediaRecorder.AudioSource.MIC:
            case MediaRecorder.AudioSource.CAMCORDER:
            case MediaRecorder.AudioSource.VOICE_CALL:
            case MediaRecorder.AudioSource.VOICE_DOWNLINK:
            case MediaRecorder.AudioSource.VOICE_UPLINK:
            case MediaRecorder.AudioSource.VOICE_RECOGNITION:
                break;
            default:
                retval = MediaRecorder.AudioSource.MIC;
                break;
        }
        return retval;
    }

    /**
     * Only raises the flag; run sees it on its next pass, stops recording, clears the queue and
     * waits. synchronized(this) blocks until run is waiting, has exited or has not started yet.
     */
    public boolean pause() {
        boolean retval = false;
        synchronized (pauseLock) {
            retval = false;
            if (!paused) {
                paused = true;
            }

            synchronized (this) {
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Recreates and restarts the AudioRecord until recording starts, the thread is stopped or the timeout passes.
     * @param timeoutMs timeout ms
     * @return true if recording was started
     */
    protected boolean waitForStart(long timeoutMs) {
        boolean retVal = true;

        // A recorder that is already recording returns true at once without being rebuilt.
        boolean started = startRecording();
        if (!started) {
            releaseRecord();

            // Each pass releases and rebuilds the recorder before trying again, with no pause
            // between tries. The elapsed check comes after the attempt, so even a timeout of 0
            // gets one rebuild; with 3000 the retries go on for about three seconds.
            Date start = new Date();
            do {
                releaseRecord();
                initAudioRecord();

                if (startRecording()) {
                    started = true;
                    break;
                } else {
                    started = false;
                }

                // Setting stopped, as stopThread does, also ends the retries, and false is
                // returned.
                Date now = new Date();
                if (now.getTime() - start.getTime() >= timeoutMs) {
                    started = false;
                    DebugLog.getInstance().log("I-RecordThread.txt", "blockForStartAudioRecord Timeout :" + timeoutMs);
                    break;
                }
            } while (!stopped);

            if (!started) {
                retVal = false;
            }
        }
        return retVal;
    }

    /**
     * Returns true without work when already running. Otherwise, with run waiting, it starts
     * recording through waitForStart, then clears paused and notifies. On failure it posts what -2
     * and stays paused.
     */
    public boolean resumeThread() {
        boolean retval = true;
        synchronized (pauseLock) {
            if (paused) {
                synchronized (this) {
                    boolean needResume = waitForStart(timeoutMs);
                    if (needResume) {
                        paused = false;
                        retval = true;
                        notify();

                        // notify takes effect only when this block exits, so this sleep, made
                        // while holding the monitor, delays run's first read by about 100 ms.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }

                    } else {
                        if (handler != null)
                            handler.obtainMessage(-2, 0, 0, null).sendToTarget();

                        retval = false;
                    }
                }
            }
        }
        return retval;
    }

    /**
     * pause comes first, then the flag and the interrupt; an interrupted wait in run breaks out
     * when stopped is set. The empty block waits until run releases the monitor.
     */
    public void stopThread() {
        pause();
        stopped = true;
        this.interrupt();

        synchronized (this) {
        }
    }

    /**
     * Blocks with no practical limit until run queues a block. If the caller is interrupted while
     * the queue is empty, SampleQueue returns null.
     */
    public short[] readBuffer() {
        return (short[]) queue.take();
    }

    public void clearQueue() {
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * Uses minBufferSize as the sample count of each read block and gives the recorder
     * minBufferSize * bufferScale bytes. On an exception no new recorder is stored, so
     * startRecording then sees the old recorder or null.
     */
    protected void initAudioRecord() {
        try {
            minBufferSize = AudioRecord.getMinBufferSize
                    (
                            sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);

            bufferSize = minBufferSize;
            audioRecord = new AudioRecord
                    (
                            this.audioSource,
                            sampleRate,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize * bufferScale
                    );
        } catch (Exception e) {
            DebugLog.getInstance().log("I-RecordThread.txt", "RecordThread : initForAudioRecord exception :" + e.toString());
            e.printStackTrace();
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * A recorder already recording counts as started. Otherwise recording starts only from
     * STATE_INITIALIZED, and success is confirmed by reading the recording state back; a null
     * recorder or any exception gives false.
     */
    protected boolean startRecording() {
        boolean retval = true;

        try {
            if (audioRecord != null) {
                boolean working = (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
                if (working) {
                    retval = true;
                } else {
                    boolean failed;
                    try {
                        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                            audioRecord.startRecording();
                            failed = (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING);
                        } else {
                            failed = true;
                        }
                    } catch (IllegalStateException e) {
                        DebugLog.getInstance().log("I-RecordThread.txt", "startForAudioRecord start Exception:" + e.toString());
                        e.printStackTrace();
                        failed = true;
                    }
                    if (failed) {
                        retval = false;
                    } else {
                        retval = true;
                    }
                }
            } else {
                retval = false;
            }
        } catch (Exception e) {
            DebugLog.getInstance().log("I-RecordThread.txt", "RecordThread : startForAudioRecord exception :" + e.toString());
            e.printStackTrace();
            retval = false;
        }
        return retval;
    }

    /**
     * One retry: if starting fails, the recorder is rebuilt once and started again.
     */
    protected boolean ensureStarted() {
        boolean retval = true;
        boolean started = startRecording();
        if (!started) {
            releaseRecord();
            initAudioRecord();
            started = startRecording();
        }
        retval = started;
        return retval;
    }

    /**
     * Skips recorders not in STATE_INITIALIZED, since AudioRecord.stop throws
     * IllegalStateException on them; other failures are only logged.
     */
    protected void stopRecording() {
        boolean retval = true;
        try {
            if (audioRecord != null) {
                retval = (audioRecord.getState() == AudioRecord.STATE_INITIALIZED);
                if (!retval) {
                    return;
                }

                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    DebugLog.getInstance().log("I-RecordThread.txt", "audioRecord stop fail,state is wrong :" + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DebugLog.getInstance().log("I-RecordThread.txt", "RecordThread : stopAudioRecord exception :" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Under startLock, stops, releases and clears the recorder so later starts must rebuild it; a
     * null recorder is left alone.
     */
    protected void releaseRecord() {
        synchronized (startLock) {
            try {
                if (audioRecord != null) {
                    stopRecording();
                    audioRecord.release();
                    audioRecord = null;
                }
            } catch (Exception e) {
                DebugLog.getInstance().log("I-RecordThread.txt", "RecordThread : releaseAudioRecord exception:" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from run, so the audio priority applies to the capturing thread.
     */
    protected void prepareThread() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);        // Setup
        this.initAudioRecord();                    // Initialization
    }

    /**
     * Called from run's finally block: frees the recorder and discards unread blocks.
     */
    protected void cleanup() {
        releaseRecord();
        if (queue != null) queue.clear();
    }

    @Override
    public void run() {
        synchronized (this) {
            super.run();

            try {
                prepareThread();
                while (true) {
                    // Stale blocks are dropped before waiting, so a resumed session delivers only
                    // new audio. An interrupt ends the loop here only when stopped is already set.
                    if (paused) {    // Pause
                        stopRecording();
                        if (queue != null) queue.clear();
                        try {
                            this.wait();
                        } catch (InterruptedException e) {
                            if (stopped) {
                                break;
                            }
                        }
                    }

                    if (stopped) {    // Stop
                        break;
                    } else {        // Running
                        int shortSize = bufferSize;
                        // A new array each pass, since queued arrays go to consumers and must not
                        // be overwritten.
                        short[] buffer = new short[shortSize];
                        int start = 0;
                        int read;
                        // Fills the block, advancing start by each read; for example, with
                        // bufferSize 1024, reads of 600 and 424 complete it. Zero or one of the
                        // two listed error codes stops the loop early.
                        do {
                            read = audioRecord.read(buffer, start, shortSize);
                            if (read == AudioRecord.ERROR_INVALID_OPERATION
                                    || read == AudioRecord.ERROR_BAD_VALUE
                                    || read == 0) {
                                break;
                            }

                            shortSize -= read;
                            start += read;
                        } while (shortSize > 0);

                        // A positive last read can only mean the loop ended by filling the block,
                        // since each early exit leaves read at zero or an error code; a partial
                        // block is dropped.
                        if (read > 0) {
                            queue.put(buffer);
                        } else if (!paused && !stopped) {
                            if (handler != null)
                                handler.obtainMessage(-3, 0, 0, null).sendToTarget();

                            // attempt repair
                            releaseRecord();
                            ensureStarted();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                cleanup();
            }
        }
    }

    /**
     * Resets both flags so run begins paused and records nothing before resumeThread.
     */
    @Override
    public synchronized void start() {
        stopped = false;
        paused = true;

        super.start();
    }
}
