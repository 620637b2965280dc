/*
 * Runnable holding its owner; run calls onSaveSignInfoSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SaveSignInfoSuccTask implements Runnable { SaveSignInfoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onSaveSignInfoSucc();
    }
}
