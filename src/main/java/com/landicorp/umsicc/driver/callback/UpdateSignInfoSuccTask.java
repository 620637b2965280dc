/*
 * Runnable holding its owner; run calls onUpdateSignInfoSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class UpdateSignInfoSuccTask implements Runnable { UpdateSignInfoSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onUpdateSignInfoSucc();
    }
}
