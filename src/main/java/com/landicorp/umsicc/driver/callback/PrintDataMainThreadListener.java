/*
 * Wraps a PrintDataNotFixDataListener so that both of its callbacks, print success and error, are
 * posted to a main-Looper Handler. PrintDataSuccTask or PrintDataErrorTask then delivers them on
 * the main thread, and callers return as soon as the task is queued.
 */
package com.landicorp.umsicc.driver.callback;

import android.os.Handler;
import android.os.Looper;

import com.chinaums.umsicc.api.listener.EmvL1CmdListener;

public class PrintDataMainThreadListener
        implements EmvL1CmdListener.PrintDataNotFixDataListener {
    EmvL1CmdListener.PrintDataNotFixDataListener listener;
    private Handler handler;

    public PrintDataMainThreadListener(EmvL1CmdListener.PrintDataNotFixDataListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void onPrintSucc() {
        this.handler.post(new PrintDataSuccTask(this));
    }

    public void onError(int errorCode, String msg) {
        this.handler.post(new PrintDataErrorTask(this, errorCode, msg));
    }
}
