/*
 * Runnable carrying no data that, when run, signals onClearOfflineFlowRecordSucc to the listener
 * wrapped by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class ClearOfflineFlowRecordSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    ClearOfflineFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onClearOfflineFlowRecordSucc();
    }
}
