/*
 * Holds the certificate byte array by reference and passes that same array to onGetPublicKeyCert.
 * Changes the caller makes to the array before the task runs are therefore visible.
 */
package com.landicorp.umsicc.driver.callback;

class GetPublicKeyCertTask implements Runnable { GetPublicKeyCertTask(EmvL1CmdMainThreadListener owner, byte[] publicKeyCert) {
    this.owner = owner;
    this.publicKeyCert = publicKeyCert; }

    final EmvL1CmdMainThreadListener owner; private final byte[] publicKeyCert;

    public void run() { this.owner.listener.onGetPublicKeyCert(this.publicKeyCert); }

}
