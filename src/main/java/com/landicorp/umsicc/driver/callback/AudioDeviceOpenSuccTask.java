/*
 * Runnable with no data of its own that, when run, calls onOpenAudioDeviceSucc on the listener
 * field of its MainThreadCommunicationListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class AudioDeviceOpenSuccTask implements Runnable {
    final MainThreadCommunicationListener owner;

    AudioDeviceOpenSuccTask(MainThreadCommunicationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onOpenAudioDeviceSucc();
    }
}
