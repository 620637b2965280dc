/*
 * Runnable holding its owner; run calls onClearPublicKeyCertSucc on the owner's listener field and
 * passes no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearPublicKeyCertSuccTask implements Runnable { ClearPublicKeyCertSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onClearPublicKeyCertSucc();
    }
}
