/*
 * Runnable carrying no data that, when run, signals onSaveVoidInfoSucc to the listener wrapped by
 * its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class SaveVoidInfoSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    SaveVoidInfoSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onSaveVoidInfoSucc();
    }
}
