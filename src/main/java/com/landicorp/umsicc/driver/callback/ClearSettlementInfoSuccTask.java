/*
 * Runnable holding its owner; run calls onClearSettlementInfoSucc on the owner's listener field
 * and passes no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearSettlementInfoSuccTask implements Runnable { ClearSettlementInfoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onClearSettlementInfoSucc();
    }
}
