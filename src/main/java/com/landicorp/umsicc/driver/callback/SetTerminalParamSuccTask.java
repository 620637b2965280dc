/*
 * Runnable holding its owner; run calls onSetTerminalParamSucc on the owner's listener field with
 * no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SetTerminalParamSuccTask implements Runnable { SetTerminalParamSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onSetTerminalParamSucc();
    }
}
