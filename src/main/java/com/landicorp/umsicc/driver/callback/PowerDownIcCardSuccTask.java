/*
 * Runnable carrying no data that, when run, signals onPowerDownIcCardSucc to the listener wrapped
 * by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class PowerDownIcCardSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;

    PowerDownIcCardSuccTask(EmvL1CmdMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onPowerDownIcCardSucc();
    }
}
