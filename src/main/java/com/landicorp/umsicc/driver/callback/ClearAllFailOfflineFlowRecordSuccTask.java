/*
 * Runnable holding its owner; run calls onClearAllFailOfflineFlowRecordSucc on the owner's
 * listener field and passes no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearAllFailOfflineFlowRecordSuccTask implements Runnable { ClearAllFailOfflineFlowRecordSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onClearAllFailOfflineFlowRecordSucc();
    }
}
