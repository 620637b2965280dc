/*
 * Keeps the MAC byte array by reference. When run, it passes that same array to onReturnMAC on the
 * owner's listener.
 */
package com.landicorp.umsicc.driver.callback;

class ReturnMacTask implements Runnable { ReturnMacTask(EmvL1CmdMainThreadListener owner, byte[] mac) {
    this.owner = owner;
    this.mac = mac; }

    final EmvL1CmdMainThreadListener owner; private final byte[] mac;

    public void run() { this.owner.listener.onReturnMAC(this.mac); }
}
