/*
 * Runnable holding its owner; run calls onResetPrinterSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ResetPrinterSuccTask implements Runnable { ResetPrinterSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onResetPrinterSucc();
    }
}
