/*
 * Runnable that keeps an ATR string and, when run, passes it unchanged to onPowerOnIcCardSucc on
 * its owner's wrapped listener.
 */
package com.landicorp.umsicc.driver.callback;

class PowerOnIcCardSuccTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final String atr;

    PowerOnIcCardSuccTask(EmvL1CmdMainThreadListener owner, String atr) {
        this.owner = owner;
        this.atr = atr;
    }

    @Override
    public void run() {
        this.owner.listener.onPowerOnIcCardSucc(this.atr);
    }
}
