/*
 * Runnable carrying no data that, when run, signals onClearVoidInfoSucc to the listener wrapped by
 * its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class ClearVoidInfoSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    ClearVoidInfoSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onClearVoidInfoSucc();
    }
}
