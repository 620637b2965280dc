/*
 * Receives connection events on the main looper and turns audio start-up failures into error
 * messages for ListenHandler, which then calls onError. Event -4 (AudioTrack) becomes error code
 * -6 and event -2 (AudioRecord) becomes code -5, the same codes initialize() returns for play and
 * decoder start-up failures. Write-fail and write-complete events are only logged, and any other
 * event is ignored.
 */
package com.landicorp.robert.comm.control;

import android.os.Looper;
import android.os.Message;

import com.landicorp.robert.comm.audio2.MessageHandler;

public class ControlRoutineHandler extends MessageHandler {
    final CommController controller;

    public ControlRoutineHandler(CommController cc1, Looper looper) {
        super(looper);
        this.controller = cc1;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -4:
                DebugLog.getInstance().log("I-CCommController.txt", "CCtrlRoutineHandler - EVENT_PLAY_INIT_FAIL:Initial or start AudioTrack occur error.");
                this.controller.listenHandler.obtainMessage(6, -6, 0, "Initial or start AudioTrack occur error.").sendToTarget();
                return;
            case -2:
                DebugLog.getInstance().log("I-CCommController.txt", "CCtrlRoutineHandler - EVENT_RECORD_INIT_FAIL:Initial or start AudioRecord occur error.");
                this.controller.listenHandler.obtainMessage(6, -5, 0, "Initial or start AudioRecord occur error.").sendToTarget();
                return;
            case -1:
                DebugLog.getInstance().log("I-CCommController.txt", "CCtrlRoutineHandler - EVENT_PLAY_WRITE_FAIL");
                if (msg.arg1 != -1) {
                    switch (msg.arg1) {
                    }
                }
                return;
            case 0:
                DebugLog.getInstance().log("I-CCommController.txt", "CCtrlRoutineHandler - EVENT_PLAY_WRITE_COMPLETE");
                // A completed write is logged only when arg1 is neither -1 nor command 65 or 78;
                // nothing is forwarded in either case.
                if (msg.arg1 != -1 && msg.arg1 != 65 && msg.arg1 != 78) {
                    DebugLog.getInstance().log("I-CCommController.txt", "EVENT_PLAY_WRITE_COMPLETE - write ok but no send to listenHandler!");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
