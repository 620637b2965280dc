/*
 * Runnable carrying no data that, when run, signals onResetTerminalSucc to the listener wrapped by
 * its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class ResetTerminalSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    ResetTerminalSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onResetTerminalSucc();
    }
}
