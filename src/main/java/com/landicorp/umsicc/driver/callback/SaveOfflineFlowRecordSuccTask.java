/*
 * Runnable carrying no data that, when run, signals onSaveOfflineFlowRecordSucc to the listener
 * wrapped by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class SaveOfflineFlowRecordSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    SaveOfflineFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onSaveOfflineFlowRecordSucc();
    }
}
