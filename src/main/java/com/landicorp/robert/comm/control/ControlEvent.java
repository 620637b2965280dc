/*
 * Read-only record of an event type, frame type, sequence and payload that RecvThread and the
 * cancel path put on the controller's eventQueue. In the code here, type 0 marks a completed frame
 * and type 3 carries -1 for both frame type and sequence; data is stored as given, not copied.
 */
package com.landicorp.robert.comm.control;

public class ControlEvent {
    final CommController controller;
    private int seq;
    private int frameType;
    private int eventType;
    private byte[] data;

    public ControlEvent(CommController cc, int eventType, int frameType, int seq, byte[] data) {
        this.controller = cc;
        this.seq = 0;
        this.frameType = 0;
        this.eventType = 3;
        this.data = null;
        this.eventType = eventType;
        this.frameType = frameType;
        this.seq = seq;
        this.data = data;
    }

    public int getSeq() {
        return this.seq;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getEventType() {
        return this.eventType;
    }

    public int getFrameType() {
        return this.frameType;
    }
}
