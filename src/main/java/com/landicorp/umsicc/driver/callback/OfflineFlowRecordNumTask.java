/*
 * Runnable that keeps an offline flow record count and, when run, passes it unchanged to
 * onGetOfflineFlowRecordNum on its owner's wrapped listener.
 */
package com.landicorp.umsicc.driver.callback;

class OfflineFlowRecordNumTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final int recordNum;

    OfflineFlowRecordNumTask(EmvL1CmdMainThreadListener owner, int recordNum) {
        this.owner = owner;
        this.recordNum = recordNum;
    }

    @Override
    public void run() {
        this.owner.listener.onGetOfflineFlowRecordNum(this.recordNum);
    }
}
