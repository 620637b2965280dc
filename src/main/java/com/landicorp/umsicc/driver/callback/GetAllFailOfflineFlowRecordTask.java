/*
 * Holds the record list given at construction and passes that same List reference to
 * onGetAllFailOfflineFlowRecord on the owner's listener. The list is neither checked nor copied.
 */
package com.landicorp.umsicc.driver.callback;

import java.util.List;

class GetAllFailOfflineFlowRecordTask implements Runnable { GetAllFailOfflineFlowRecordTask(EmvL1CmdMainThreadListener owner, List records) {
    this.owner = owner;
    this.records = records; }

    final EmvL1CmdMainThreadListener owner; private final List records;

    public void run() { this.owner.listener.onGetAllFailOfflineFlowRecord(this.records); }

}
