/*
 * Runnable with no data of its own that, when run, calls onOpenBlueDeviceSucc on the listener
 * field of its MainThreadCommunicationListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class BlueDeviceOpenSuccTask implements Runnable {
    final MainThreadCommunicationListener owner;

    BlueDeviceOpenSuccTask(MainThreadCommunicationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onOpenBlueDeviceSucc();
    }
}
