/*
 * Wraps a CommunicationListener so that each of its five callbacks, from whatever thread it comes,
 * is posted as a task to a main-looper Handler and reaches the wrapped listener there. Tasks read
 * the package-private listener field when they run, not when they are posted. Posts made from one
 * thread run in the order they were made.
 */
package com.landicorp.umsicc.driver.callback;

import android.os.Handler;
import android.os.Looper;

import com.chinaums.umsicc.api.listener.CommunicationListener;

/**
 * 将回调的CommunicationListener转为主线程回调
 */
public class MainThreadCommunicationListener implements CommunicationListener {

    CommunicationListener listener;

    private Handler handler;

    public MainThreadCommunicationListener(CommunicationListener listener) {
        this.listener = listener;
        // Binding the Handler to the main looper means the wrapper can be built on any thread and
        // still delivers its callbacks on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onOpenBlueDeviceSucc() {
        handler.post(new BlueDeviceOpenSuccTask(this));
    }

    @Override
    public void onDisconnectBlueDeviceSucc() {
        handler.post(new BlueDeviceDisconnectSuccTask(this));
    }

    @Override
    public void onOpenAudioDeviceSucc() {
        handler.post(new AudioDeviceOpenSuccTask(this));
    }

    @Override
    public void onCloseAudioDeviceSucc() {
        handler.post(new AudioDeviceCloseSuccTask(this));
    }

    @Override
    public void onError(int errCode, String errInfo) {
        handler.post(new ErrorTask(this, errCode, errInfo));
    }
}
