/*
 * Callback interface a client passes to open(); ListenHandler calls it on the listen thread,
 * always with a non-null array for payload callbacks.
 */
package com.landicorp.robert.comm.control;

public interface CommListener {
    void onCancel(byte[] data);

    void onData(byte[] data);

    void onDevicePlugged();

    void onDeviceUnplugged();

    void onError(int code, String message);

    void onMessage(byte[] data);

    void onParameter(byte[] data);

    void onSend(byte command);

    void onShutDown(byte[] data);
}
