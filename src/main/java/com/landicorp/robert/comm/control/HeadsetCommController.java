/*
 * Extends CommController with headset-plug and media-button monitoring and with music-stream audio
 * focus. After a successful initialize(), a broadcast receiver is registered on its own
 * HandlerThread. Every sendCommand first requests focus, and a granted request resumes the play
 * and decode workers. release() unregisters the receiver and quits that thread while context is
 * still set, abandons focus, then runs the base shutdown.
 */
package com.landicorp.robert.comm.control;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.landicorp.robert.comm.setting.AudioCommParam;

public class HeadsetCommController extends CommController {
    private HeadsetPlugReceiver headsetReceiver = null;
    private Handler headsetHandler = null;
    private HandlerThread headsetThread = null;
    protected int sdkVersion = Build.VERSION.SDK_INT;
    private Object audioFocusListener = null;
    boolean audioFocusHeld = false;

    /**
     * Registers the receiver at maximum priority, with broadcasts delivered on the given handler's
     * thread. Any exception is printed and null is returned; release() then skips unregistering.
     */
    private HeadsetPlugReceiver registerHeadsetReceiver(Context cx, Handler handler) {
        HeadsetPlugReceiver receiver = null;
        try {
            receiver = new HeadsetPlugReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(Intent.ACTION_MEDIA_BUTTON);
            filter.setPriority(Integer.MAX_VALUE);
            cx.registerReceiver(receiver, filter, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
            receiver = null;
        }
        return receiver;
    }

    private void unregisterHeadsetReceiver(Context cx, HeadsetPlugReceiver receiver) {
        try {
            cx.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API level 8, focus is assumed. Otherwise any earlier listener is abandoned and a fresh
     * one requests focus for stream 3 with gain 1 (AUDIOFOCUS_GAIN). Only a grant (result 1) sets
     * audioFocusHeld and resumes the workers; a refusal leaves audioFocusHeld as it was.
     */
    private boolean requestAudioFocus() {
        boolean result = false;
        // Audio focus is only available from API level 8
        if (this.sdkVersion < 8) {
            result = true;
        } else {
            if (this.audioFocusListener != null) {
                this.audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) this.audioFocusListener);
            }
            this.audioFocusListener = new AudioFocusListener(this);
            if (1 == this.audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) this.audioFocusListener, 3, 1)) {
                result = true;
                audioFocusHeld = true;
                resumeWorkers();
            }
        }
        return result;
    }

    private void abandonAudioFocus() {
        if (this.sdkVersion >= 8 && this.audioFocusListener != null) {
            this.audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) this.audioFocusListener);
            this.audioFocusListener = null;
            audioFocusHeld = false;
        }
    }

    /**
     * Mutes, pauses and clears the player's queue, then resets the decoder; a null worker is
     * skipped.
     */
    final void suspendWorkers() {
        if (this.playThread != null) {
            this.playThread.mute();
            this.playThread.pause();
            this.playThread.clearQueue();
        }
        if (this.decodeThread != null) {
            this.decodeThread.resetIfDetecting();
            this.decodeThread.reset();
        }
    }

    final void resumeWorkers() {
        if (this.playThread != null) {
            this.playThread.unmute();
            this.playThread.resumeThread();
        }
        if (this.decodeThread != null) {
            this.decodeThread.isDetectorBusy();
        }
    }

    @Override
    public synchronized int sendCommand(byte cmd, byte[] data) {
        int ret = -9;
        if (!this.open) {
            ret = -7;
        } else if (requestAudioFocus()) {
            ret = super.sendCommand(cmd, data);
        }
        return ret;
    }

    @Override
    protected int initialize(AudioCommParam device, Context cx, CommListener listener) {
        int ret = super.initialize(device, cx, listener);
        if (ret == 0) {
            this.headsetThread = new HandlerThread("Robert.CCommControllerEx.HeadsetThread");
            this.headsetThread.start();
            this.headsetHandler = new Handler(this.headsetThread.getLooper());
            this.headsetReceiver = registerHeadsetReceiver(cx, this.headsetHandler);
        }
        return ret;
    }

    @Override
    protected void release() {
        if (this.headsetReceiver != null) {
            unregisterHeadsetReceiver(this.context, this.headsetReceiver);
            if (this.headsetThread != null) {
                this.headsetThread.getLooper().quit();
                try {
                    this.headsetThread.join(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.headsetHandler = null;
            this.headsetThread = null;
            this.headsetReceiver = null;
        }
        abandonAudioFocus();
        super.release();
    }
}
