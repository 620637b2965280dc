/*
 * Runnable holding its owner; run calls onIcCardIn on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class IcCardInTask implements Runnable { IcCardInTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onIcCardIn();
    }
}
