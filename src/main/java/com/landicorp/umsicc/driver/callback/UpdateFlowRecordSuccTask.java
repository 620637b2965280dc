/*
 * Runnable carrying no data that, when run, signals onUpdateFlowRecordSucc to the listener wrapped
 * by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class UpdateFlowRecordSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    UpdateFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onUpdateFlowRecordSucc();
    }
}
