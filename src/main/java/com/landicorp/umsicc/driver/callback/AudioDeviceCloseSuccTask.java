/*
 * Runnable with no data of its own that, when run, calls onCloseAudioDeviceSucc on the listener
 * field of its MainThreadCommunicationListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class AudioDeviceCloseSuccTask implements Runnable {
    final MainThreadCommunicationListener owner;

    AudioDeviceCloseSuccTask(MainThreadCommunicationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onCloseAudioDeviceSucc();
    }
}
