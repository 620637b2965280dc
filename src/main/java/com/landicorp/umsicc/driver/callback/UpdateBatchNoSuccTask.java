/*
 * Runnable holding its owner; run calls onUpdateBatchNoSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class UpdateBatchNoSuccTask implements Runnable { UpdateBatchNoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onUpdateBatchNoSucc();
    }
}
