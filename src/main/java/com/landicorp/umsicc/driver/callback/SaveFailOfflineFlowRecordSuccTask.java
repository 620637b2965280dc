/*
 * Runnable holding its owner; run calls onSaveFailOfflineFlowRecordSucc on the owner's listener
 * field and passes no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SaveFailOfflineFlowRecordSuccTask implements Runnable { SaveFailOfflineFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onSaveFailOfflineFlowRecordSucc();
    }
}
