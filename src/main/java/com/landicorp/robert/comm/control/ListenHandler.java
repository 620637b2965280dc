/*
 * Delivers controller messages to the CommListener on the listen thread. For each message it reads
 * listener and open under the controller's lock, then calls the listener outside that lock, so a
 * slow callback or one that calls back into the controller does not hold it. Messages that arrive
 * after the listener is cleared or the controller is closed are dropped.
 */
package com.landicorp.robert.comm.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ListenHandler extends Handler {
    final CommController controller;

    public ListenHandler(CommController cc, Looper looper) {
        super(looper);
        this.controller = cc;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CommListener tempListener;
        synchronized (this.controller.lock) {
            // close() sets open to false only after release() returns, so during release messages
            // still reach the listener until listener is cleared.
            if (this.controller.listener == null || !this.controller.open) {
                return;
            }
            tempListener = this.controller.listener;
        }
        if (tempListener == null) {
            return;
        }
        byte[] dataTmp;
        // what selects the callback: 0 calls onSend with arg1 as the command byte; 1 to 5 pass the
        // byte[] in obj to onParameter, onData, onCancel, onShutDown and onMessage, with null
        // replaced by an empty array; 6 calls onError with arg1 as the code and a String obj; 7
        // and 8 are the plug events; other values are ignored.
        switch (msg.what) {
            case 0:
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onSend - ");
                tempListener.onSend((byte) msg.arg1);
                return;
            case 1:
                dataTmp = (byte[]) msg.obj;
                if (msg.obj == null) {
                    dataTmp = new byte[0];
                }
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onParameter - " + dataTmp.length + " " + dataTmp);
                tempListener.onParameter(dataTmp);
                return;
            case 2:
                dataTmp = (byte[]) msg.obj;
                if (msg.obj == null) {
                    dataTmp = new byte[0];
                }
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onData - " + dataTmp.length + " " + dataTmp);
                tempListener.onData(dataTmp);
                return;
            case 3:
                dataTmp = (byte[]) msg.obj;
                if (msg.obj == null) {
                    dataTmp = new byte[0];
                }
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onCancel - " + dataTmp.length + " " + dataTmp);
                tempListener.onCancel(dataTmp);
                return;
            case 4:
                dataTmp = (byte[]) msg.obj;
                if (msg.obj == null) {
                    dataTmp = new byte[0];
                }
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onShutDown - " + dataTmp.length + " " + dataTmp);
                tempListener.onShutDown(dataTmp);
                return;
            case 5:
                dataTmp = (byte[]) msg.obj;
                if (msg.obj == null) {
                    dataTmp = new byte[0];
                }
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onMessage - " + dataTmp.length + " " + dataTmp);
                tempListener.onMessage(dataTmp);
                return;
            case 6:
                String errorMessage = (String) msg.obj;
                if (msg.obj == null) {
                    // A missing message gets default text; arg1 is passed through unchanged as the
                    // error code.
                    errorMessage = new String("Unknow error.");
                }
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - onError - " + errorMessage);
                tempListener.onError(msg.arg1, errorMessage);
                return;
            case 7:
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - devicePlugged");
                tempListener.onDevicePlugged();
                return;
            case 8:
                DebugLog.getInstance().log("I-CCommController.txt", "ListenCallback - deviceUnplugged");
                tempListener.onDeviceUnplugged();
                return;
            default:
                return;
        }
    }
}
