/*
 * Runnable holding its owner; run calls onSetPrintFormatSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SetPrintFormatSuccTask implements Runnable { SetPrintFormatSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onSetPrintFormatSucc();
    }
}
