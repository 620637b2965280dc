/*
 * Runnable carrying no data that, when run, signals onSaveFlowRecordSucc to the listener wrapped
 * by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class SaveFlowRecordSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    SaveFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onSaveFlowRecordSucc();
    }
}
