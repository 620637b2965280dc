/*
 * Runnable that holds a FlowRecord reference and, when run, passes that same object, not a copy,
 * to onGetFlowRecord on its owner's wrapped listener.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.FlowRecord;

class GetFlowRecordTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final FlowRecord flowRecord;

    GetFlowRecordTask(EmvL1CmdMainThreadListener owner, FlowRecord flowRecord) {
        this.owner = owner;
        this.flowRecord = flowRecord;
    }

    @Override
    public void run() {
        this.owner.listener.onGetFlowRecord(this.flowRecord);
    }
}
