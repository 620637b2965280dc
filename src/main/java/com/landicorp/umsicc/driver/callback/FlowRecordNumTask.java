/*
 * Runnable that keeps a flow record count and, when run, passes it unchanged to onGetFlowRecordNum
 * on its owner's wrapped listener.
 */
package com.landicorp.umsicc.driver.callback;

class FlowRecordNumTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final int recordNum;

    FlowRecordNumTask(EmvL1CmdMainThreadListener owner, int recordNum) {
        this.owner = owner;
        this.recordNum = recordNum;
    }

    @Override
    public void run() {
        this.owner.listener.onGetFlowRecordNum(this.recordNum);
    }
}
