/*
 * Captures a record count as an int at construction. When run, it passes the count unchanged to
 * the owner's listener through onGetFailOfflineFlowRecordNum.
 */
package com.landicorp.umsicc.driver.callback;

class GetFailOfflineFlowRecordNumTask implements Runnable { GetFailOfflineFlowRecordNumTask(EmvL1CmdMainThreadListener owner, int count) {
    this.owner = owner;
    this.count = count; }

    final EmvL1CmdMainThreadListener owner; private final int count;

    public void run() { this.owner.listener.onGetFailOfflineFlowRecordNum(this.count); }

}
