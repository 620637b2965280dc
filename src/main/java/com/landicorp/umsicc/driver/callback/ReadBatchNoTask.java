/*
 * Stores a batch number string at construction. When run, it delivers the string to the owner's
 * listener through onReadBatchNo.
 */
package com.landicorp.umsicc.driver.callback;

class ReadBatchNoTask implements Runnable { ReadBatchNoTask(EmvL1CmdMainThreadListener owner, String batchNo) {
    this.owner = owner;
    this.batchNo = batchNo; } final EmvL1CmdMainThreadListener owner; private final String batchNo;

    public void run() { this.owner.listener.onReadBatchNo(this.batchNo); }

}
