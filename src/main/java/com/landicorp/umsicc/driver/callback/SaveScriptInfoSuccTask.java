/*
 * Runnable holding its owner; run calls onSaveScriptInfoSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SaveScriptInfoSuccTask implements Runnable { SaveScriptInfoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onSaveScriptInfoSucc();
    }
}
