/*
 * Stores the PIN string given at construction. When run, it passes the string to onReturnPIN on
 * the owner's listener.
 */
package com.landicorp.umsicc.driver.callback;

class ReturnPinTask implements Runnable { ReturnPinTask(EmvL1CmdMainThreadListener owner, String pin) {
    this.owner = owner;
    this.pin = pin; }

    final EmvL1CmdMainThreadListener owner; private final String pin;

    public void run() { this.owner.listener.onReturnPIN(this.pin); }
}
