/*
 * Runnable holding its owner; run calls onClearScriptInfoSucc on the owner's listener field with
 * no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearScriptInfoSuccTask implements Runnable { ClearScriptInfoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onClearScriptInfoSucc();
    }
}
