/*
 * Runnable carrying no data that, when run, signals onClearFlowRecordSucc to the listener wrapped
 * by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class ClearFlowRecordSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    ClearFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onClearFlowRecordSucc();
    }
}
