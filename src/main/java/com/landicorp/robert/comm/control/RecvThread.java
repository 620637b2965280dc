/*
 * Takes decoded frames on its own thread, reassembles them into messages and answers data frames.
 * Each frame is added to bufferA. A complete message is recorded as a ControlEvent and sent to
 * ListenHandler. Replies for command 68 are built in bufferB and queued straight onto the play
 * thread, bypassing the send handler. The loop runs until requestStop() and ends by queueing a
 * type-3 event.
 */
package com.landicorp.robert.comm.control;

import com.landicorp.robert.comm.audio2.Packet;
import com.landicorp.robert.comm.audio2.PackageAssembler;
import com.landicorp.robert.comm.audio2.PackageBuilder;
import com.landicorp.robert.comm.audio2.PackageManager;
import com.landicorp.robert.comm.audio2.SequenceCounter;

public class RecvThread extends Thread {
    final CommController controller;
    protected boolean stopRequested = false;
    /**
     * bufferA is used only as the receive assembler and bufferB only as the builder of outgoing
     * replies; each is seen through two interfaces.
     */
    protected PackageManager bufferA = new PackageManager();
    protected PackageManager bufferB = new PackageManager();
    protected PackageAssembler activeReader = this.bufferA;
    protected SequenceCounter activeWriter = this.bufferA;
    protected PackageBuilder standbyReader = this.bufferB;
    protected SequenceCounter standbyWriter = this.bufferB;

    protected RecvThread(CommController cc) {
        this.controller = cc;
    }

    /**
     * Clears the builder, sets its package size to the connection's frame length and its sequence
     * to frameSeq, splits data into packages, and enqueues each package's raw bytes on the play
     * thread in order.
     */
    private void sendFrameWithoutAck(byte frameType, short frameSeq, byte[] data) {
        DebugLog.getInstance().log("I-CCommController.txt", "RecvThread SendDataWithoutACK [" + frameType + "][" + frameSeq + "]");
        this.standbyWriter.clear();
        this.standbyWriter.setPackageSize(this.controller.connection.getFrameLength());
        this.standbyWriter.setSequence(frameSeq);
        int size = this.standbyReader.addData(frameType, data);
        for (int i = 0; i < size; i++) {
            this.controller.playThread.enqueueBytes(this.standbyReader.getPackage(i).getRawBytes());
        }
    }

    /**
     * Sets the flag that is checked after each loop pass and interrupts the thread; the loop exits
     * only at that check, after it finishes any frame already taken.
     */
    public void requestStop() {
        this.stopRequested = true;
        interrupt();
    }

    @Override
    public void run() {
        super.run();
        this.controller.decodeThread.reset();
        do {
            // A null result means no frame on this pass, so the loop goes straight to the stop
            // check.
            byte[] frame = this.controller.decodeThread.takeResult(Long.valueOf(0));
            if (frame != null) {
                int ret;
                byte frameType;
                short frameSeq;
                Packet pk = new Packet(frame);
                ret = this.activeReader.addPackage(pk);
                frameType = pk.getCommand();
                frameSeq = pk.getSequence();
                pk.getData();
                pk.getDataLength();
                // ret 0 means the message is complete and is put on eventQueue as a type-0 event.
                // Command 77 then goes to onMessage, command 68 is first answered with command 65
                // and then delivered to onData, and other commands are only logged.
                if (ret == 0) {
                    byte[] data = this.activeReader.assemble();
                    DebugLog.getInstance().log("I-CCommController.txt", "RecvThread - FRAME_SUCCESS - " + frameType);
                    this.controller.eventQueue.put(new ControlEvent(this.controller, 0, frameType, frameSeq, data));
                    if (frameType == (byte) 77) {
                        this.controller.listenHandler.obtainMessage(5, data).sendToTarget();
                    } else if (frameType == (byte) 68) {
                        // The reply sequence is the received one plus one, e.g. 5 gives 6; the
                        // short cast wraps 32767 to -32768.
                        sendFrameWithoutAck((byte) 65, (short) (frameSeq + 1), null);
                        this.controller.listenHandler.obtainMessage(2, data).sendToTarget();
                    } else {
                        DebugLog.getInstance().log("I-CCommController.txt", "RecvThread - FRAME_SUCCESS - ??? " + frameType);
                    }
                } else if (-10 != ret && -11 != ret) {
                    DebugLog.getInstance().log("I-CCommController.txt", "RecvThread - FRAME_FAIL " + ret + " and SEND NAK " + (frameSeq + 1));
                    if (pk.getCommand() == (byte) 68) {
                        sendFrameWithoutAck((byte) 78, (short) (frameSeq + 1), null);
                    }
                    this.controller.listenHandler.obtainMessage(6, -11, 0, "Unpack data failure.").sendToTarget();
                } else {
                    DebugLog.getInstance().log("I-CCommController.txt", "RecvThread - FRAME_NOT_OVER or REPEAT " + ret);
                    if (pk.getCommand() == (byte) 68) {
                        sendFrameWithoutAck((byte) 65, (short) (frameSeq + 1), null);
                    }
                }
            }
            if (this.stopRequested) {
                break;
            }
        } while (true);
        // Queued once on exit, like the event from the cancel path in CommController.
        this.controller.eventQueue.put(new ControlEvent(this.controller, 3, -1, -1, null));
    }
}
