/*
 * Runnable holding its owner; run calls onDisplayTextSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class DisplayTextSuccTask implements Runnable { DisplayTextSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onDisplayTextSucc();
    }
}
