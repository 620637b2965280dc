/*
 * Stores one FlowRecord reference at construction. When run, it passes that reference to
 * onGetFailOfflineFlowRecord on the owner's listener; a null given at construction is passed
 * through as is.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.FlowRecord;

class GetFailOfflineFlowRecordTask implements Runnable { GetFailOfflineFlowRecordTask(EmvL1CmdMainThreadListener owner, FlowRecord record) {
    this.owner = owner;
    this.record = record; }

    final EmvL1CmdMainThreadListener owner; private final FlowRecord record;

    public void run() { this.owner.listener.onGetFailOfflineFlowRecord(this.record); }

}
