/*
 * Runnable holding its owner; run calls onPrintSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class PrintSuccTask implements Runnable { PrintSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onPrintSucc();
    }
}
