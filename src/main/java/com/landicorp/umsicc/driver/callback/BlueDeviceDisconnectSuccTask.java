/*
 * Runnable with no data of its own that, when run, calls onDisconnectBlueDeviceSucc on the
 * listener field of its MainThreadCommunicationListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class BlueDeviceDisconnectSuccTask implements Runnable {
    final MainThreadCommunicationListener owner;

    BlueDeviceDisconnectSuccTask(MainThreadCommunicationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onDisconnectBlueDeviceSucc();
    }
}
