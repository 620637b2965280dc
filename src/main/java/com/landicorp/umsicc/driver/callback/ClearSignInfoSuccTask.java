/*
 * Runnable holding its owner; run calls onClearSignInfoSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearSignInfoSuccTask implements Runnable { ClearSignInfoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onClearSignInfoSucc();
    }
}
