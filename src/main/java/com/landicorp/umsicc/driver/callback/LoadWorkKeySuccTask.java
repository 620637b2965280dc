/*
 * Runnable holding its owner; run calls onLoadWorkKeySucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class LoadWorkKeySuccTask implements Runnable { LoadWorkKeySuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onLoadWorkKeySucc();
    }
}
