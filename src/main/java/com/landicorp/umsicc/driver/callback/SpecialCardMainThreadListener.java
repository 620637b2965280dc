/*
 * Wraps a RequestSpecialCardListener so that its card-inserted, magnetic-track and error callbacks
 * are posted to a Handler bound to the main Looper. Each method queues a task that later calls the
 * same method on the stored listener with the captured values, so callers return at once.
 */
package com.landicorp.umsicc.driver.callback;

import android.os.Handler;
import android.os.Looper;

import com.chinaums.umsicc.api.listener.EmvL1CmdListener;

public class SpecialCardMainThreadListener
        implements EmvL1CmdListener.RequestSpecialCardListener {
    EmvL1CmdListener.RequestSpecialCardListener listener;
    private Handler handler;

    public SpecialCardMainThreadListener(EmvL1CmdListener.RequestSpecialCardListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void onIcCardIn() {
        this.handler.post(new SpecialCardIcInTask(this));
    }

    public void onReturnMagCardData(String trackOne, String trackTwo, String trackThree) {
        this.handler.post(new SpecialCardMagDataTask(this, trackOne, trackTwo, trackThree));
    }

    public void onError(int errorCode, String msg) {
        this.handler.post(new SpecialCardErrorTask(this, errorCode, msg));
    }
}
