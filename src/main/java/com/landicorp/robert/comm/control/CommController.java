/*
 * Runs a command link over the music audio stream to a device attached through the wired headset
 * jack. open() saves the music-stream volume, builds a connection setting from the device
 * parameters and starts the play, decode, send, receive and listen threads; close() stops them in
 * turn and restores the volume. Outgoing commands are posted as messages to the send handler's
 * thread. RecvThread turns decoded frames into ListenHandler messages, which reach the
 * CommListener on the listen thread. Public methods synchronize on the controller itself, while
 * listener is guarded by the separate lock object because ListenHandler reads it from its own
 * thread.
 */
package com.landicorp.robert.comm.control;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.landicorp.robert.comm.audio2.DecodeThread;
import com.landicorp.robert.comm.audio2.Packet;
import com.landicorp.robert.comm.audio2.PlayThread;
import com.landicorp.robert.comm.audio2.SampleQueue;
import com.landicorp.robert.comm.setting.AudioCommParam;
import com.landicorp.robert.comm.setting.CommSetting;
import com.landicorp.robert.comm.setting.CommSettingFactory;

public class CommController {
    /**
     * Written and cleared only under lock; ListenHandler copies it under the same lock before each
     * callback.
     */
    protected CommListener listener = null;
    protected Context context = null;
    protected AudioManager audioManager = null;
    protected Handler listenHandler = null;
    protected HandlerThread listenThread = null;
    protected PlayThread playThread = null;
    protected DecodeThread decodeThread = null;
    protected CommSetting connection = null;
    protected Handler eventHandler = null;
    /**
     * Set only by open() and close(); sendCommand, cancelPendingMessages and ListenHandler check
     * it.
     */
    protected boolean open = false;
    protected HandlerThread sendThread = null;
    protected SendHandler sendHandler = null;
    protected RecvThread recvThread = null;
    /**
     * Receives ControlEvent records from both the cancel path and RecvThread.
     */
    protected SampleQueue eventQueue = new SampleQueue();
    protected Object lock = new Object();
    /**
     * Music-stream volume captured by initialize() and put back by release().
     */
    protected int savedVolume = 0;

    /**
     * Raises the music stream (AudioManager stream 3) to its maximum through setMediaVolume, so
     * the step-by-step retry and failure logging apply here too.
     */
    protected void initMediaVolume() {
        if (this.audioManager != null) {
            setMediaVolume(this.audioManager.getStreamMaxVolume(3));
            DebugLog.getInstance().log("I-CCommController.txt", "initSysMediaVolumn complete.");
        }
    }

    /**
     * Sets the music-stream volume and reads it back. If the value differs, adjustStreamVolume is
     * called once per unit of difference: wanted 15 but read 12 gives three raise steps (direction
     * 1), and read 18 gives three lower steps (-1). Flags 0 show no volume UI. A mismatch left
     * after this is only logged.
     */
    private void setMediaVolume(int wantedTime) {
        if (this.audioManager != null) {
            this.audioManager.setStreamVolume(3, wantedTime, 0);
            int actualTime = this.audioManager.getStreamVolume(3);
            if (actualTime != wantedTime) {
                int times = Math.abs(actualTime - wantedTime);
                int direction = actualTime < wantedTime ? 1 : -1;
                for (int i = 0; i < times; i++) {
                    this.audioManager.adjustStreamVolume(3, direction, 0);
                }
            }
            if (this.audioManager.getStreamVolume(3) != wantedTime) {
                DebugLog.getInstance().log("I-CCommController.txt", "setMediaStreamVolumn fail." + wantedTime);
            }
        }
    }

    protected void saveMediaVolume() {
        if (this.audioManager != null) {
            this.savedVolume = this.audioManager.getStreamVolume(3);
        }
    }

    protected void restoreMediaVolume() {
        if (this.audioManager != null) {
            setMediaVolume(this.savedVolume);
        }
    }

    /**
     * Returns false when audioManager is null, so sendCommand then rejects the send with -10.
     */
    protected boolean isHeadsetConnected() {
        DebugLog.getInstance().log("I-CCommController.txt", "checkDeviceExist");
        boolean exist = false;
        if (this.audioManager != null) {
            exist = this.audioManager.isWiredHeadsetOn();
        }
        return exist;
    }

    /**
     * Acts only when open. It removes each queued send message whose what is a valid packet type
     * other than 65 or 78, then queues a type-3 ControlEvent with frame type and sequence -1. A
     * message the send thread has already taken off its queue is not affected.
     */
    protected void cancelPendingMessages() {
        if (this.open) {
            for (byte b : Packet.validTypes) {
                if (!(b == (byte) 65 || b == (byte) 78 || this.sendHandler == null)) {
                    this.sendHandler.removeMessages(b);
                }
            }
            if (this.eventQueue != null) {
                this.eventQueue.put(new ControlEvent(this, 3, -1, -1, null));
            }
        }
    }

    /**
     * The order matters to the threads: the volume is saved before any change and the listener is
     * published under lock. playThread and decodeThread are assigned before RecvThread starts,
     * because RecvThread.run reads both through the controller. Each HandlerThread is started
     * before its looper is handed to a handler. Returns 0, -6 when playThread.resumeThread()
     * fails, or -5 when decodeThread.isDetectorBusy() returns false; open() then calls release().
     */
    protected int initialize(AudioCommParam device, Context cx, CommListener listener) {
        this.context = cx;
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
        saveMediaVolume();
        synchronized (this.lock) {
            this.listener = listener;
        }
        this.connection = CommSettingFactory.create(device);
        // connection posts its events to ControlRoutineHandler, which runs on the main thread.
        this.eventHandler = new ControlRoutineHandler(this, Looper.getMainLooper());
        this.connection.setHandler(this.eventHandler);
        this.playThread = new PlayThread(this.connection);
        this.decodeThread = new DecodeThread(this.connection);
        this.playThread.setDaemon(true);
        this.decodeThread.setDaemon(true);
        this.listenThread = new HandlerThread("Robert.CCommController.ListenThread");
        this.listenThread.setDaemon(true);
        this.listenThread.start();
        this.listenHandler = new ListenHandler(this, this.listenThread.getLooper());
        this.sendThread = new HandlerThread("Robert.CCommController.SendThread");
        this.sendThread.setDaemon(true);
        this.sendThread.start();
        this.sendHandler = new SendHandler(this, this.sendThread.getLooper());
        // Raises the send thread's priority by one step; on Android a more negative value is more
        // favourable.
        android.os.Process.setThreadPriority(this.sendThread.getThreadId(), -1);
        this.recvThread = new RecvThread(this);
        this.recvThread.setDaemon(true);
        this.recvThread.start();
        this.playThread.start();
        this.decodeThread.start();
        if (!this.playThread.resumeThread()) {
            return -6;
        }
        if (!this.decodeThread.isDetectorBusy()) {
            return -5;
        }
        return 0;
    }

    /**
     * Stops the workers in the order play, decode, send, receive, listen, waiting at most 10 s for
     * each of the first four. An interrupted join is printed and shutdown goes on. context is
     * cleared here, so a subclass must use it before calling super.release(). Clearing listener
     * last, under lock, makes ListenHandler drop any message that arrives afterwards.
     */
    protected void release() {
        if (this.playThread != null) {
            DebugLog.getInstance().log("I-CCommController.txt", "ready release playThread");
            this.playThread.stopThread();
            try {
                this.playThread.join(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (this.decodeThread != null) {
            DebugLog.getInstance().log("I-CCommController.txt", "ready release decodeThread");
            this.decodeThread.shutdown();
            try {
                this.decodeThread.join(10000);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        if (this.sendThread != null) {
            DebugLog.getInstance().log("I-CCommController.txt", "ready release sendThread");
            this.sendHandler.getLooper().quit();
            this.sendHandler.stop();
            try {
                this.sendThread.join(10000);
            } catch (InterruptedException e3) {
                e3.printStackTrace();
            }
        }
        if (this.recvThread != null) {
            DebugLog.getInstance().log("I-CCommController.txt", "ready release recvThread");
            this.recvThread.requestStop();
            try {
                this.recvThread.join(10000);
            } catch (InterruptedException e4) {
                e4.printStackTrace();
            }
        }
        if (this.listenThread != null) {
            DebugLog.getInstance().log("I-CCommController.txt", "ready release listenThread");
            this.listenThread.getLooper().quit();
        }
        this.playThread = null;
        this.decodeThread = null;
        this.sendHandler = null;
        this.sendThread = null;
        this.recvThread = null;
        restoreMediaVolume();
        this.context = null;
        DebugLog.getInstance().log("I-CCommController.txt", "ready wait listenThread quit");
        synchronized (this.lock) {
            this.listener = null;
        }
        DebugLog.getInstance().log("I-CCommController.txt", "release complete.");
    }

    /**
     * Holding the controller monitor across both calls keeps another send from landing between the
     * cancel and the new command. sendCommand is called virtually, so a subclass override applies
     * here as well.
     */
    public synchronized int clearPendingAndSend(byte cmd, byte[] data) {
        clearPending();
        return sendCommand(cmd, data);
    }

    /**
     * Throws IllegalArgumentException for a null listener or context. An already open controller
     * is closed and rebuilt. If initialize() returns non-zero, the threads it already started are
     * released and the controller stays closed.
     */
    public synchronized int open(AudioCommParam device, Context cx, CommListener listener) {
        int ret;
        if (listener == null || cx == null) {
            throw new IllegalArgumentException("CCommController : Open arguments are invalid ; listener=" + listener + " cx=" + cx);
        }
        if (this.open) {
            close();
        }
        ret = initialize(device, cx, listener);
        if (ret == 0) {
            this.open = true;
        } else {
            release();
            this.open = false;
        }
        return ret;
    }

    public synchronized void close() {
        if (this.open) {
            release();
            this.open = false;
        }
    }

    public synchronized boolean isOpen() {
        return this.open;
    }

    /**
     * Returns -7 when closed, -10 when no wired headset is reported, -8 when command is not in
     * Packet.validTypes or is 65 or 78, and 0 once the message is queued, which does not mean it
     * was sent. data is cloned so the caller may reuse its array; null stays null.
     */
    public synchronized int sendCommand(byte command, byte[] data) {
        int i = 0;
        if (!(this.open)) { return -7; }
        if (!(isHeadsetConnected())) { return -10; }
        byte[] validTypes = Packet.validTypes;
        int length = validTypes.length;
        while (i < length) {
            if (validTypes[i] == command && command != (byte) 65 && command != (byte) 78) {
                byte[] cloneData = null;
                if (data != null) {
                    cloneData = (byte[]) data.clone();
                }
                this.sendHandler.obtainMessage(command, cloneData).sendToTarget();
                return 0;
            }
            i++;
        }
        return -8;
    }

    public synchronized int sendData(byte[] data) {
        return clearPendingAndSend((byte) 68, data);
    }

    public synchronized int sendShutdown() {
        return clearPendingAndSend((byte) 83, null);
    }

    /**
     * Builds a 10-byte header followed by the model name. Byte 0 is 0, then send baud, receive
     * baud and voltage follow as big-endian 16-bit pairs, byte 7 is 1, and bytes 8-9 hold the
     * frame length. For a send baud of 2400 (0x0960), bytes 1-2 become 0x09, 0x60; bits above 16
     * are lost. Model bytes use the platform default charset. connection is read before any open
     * check, so initialize() must have run.
     */
    public synchronized int sendDeviceInfo() {
        byte[] model = Build.MODEL.getBytes();
        byte[] dataBytes = new byte[(model.length + 10)];
        dataBytes[0] = 0;
        dataBytes[1] = (byte) (connection.getSendBaud() >> 8);
        dataBytes[2] = (byte) (connection.getSendBaud());
        dataBytes[3] = (byte) (connection.getRecvBaud() >> 8);
        dataBytes[4] = (byte) (connection.getRecvBaud());
        dataBytes[5] = (byte) (connection.getVoltage() >> 8);
        dataBytes[6] = (byte) (connection.getVoltage());
        dataBytes[7] = 1;
        dataBytes[8] = (byte) (connection.getFrameLength() >> 8);
        dataBytes[9] = (byte) (connection.getFrameLength());
        System.arraycopy(model, 0, dataBytes, 10, model.length);
        return clearPendingAndSend((byte) 80, dataBytes);
    }

    public synchronized void clearPending() {
        cancelPendingMessages();
    }
}
