/*
 * Holds the verification byte array by reference, without copying it. When the task runs, it
 * passes that array to onGetTermVerificationData on the owner's listener.
 */
package com.landicorp.umsicc.driver.callback;

class GetTermVerificationDataTask implements Runnable { GetTermVerificationDataTask(EmvL1CmdMainThreadListener owner, byte[] termVerificationData) {
    this.owner = owner;
    this.termVerificationData = termVerificationData; }

    final EmvL1CmdMainThreadListener owner; private final byte[] termVerificationData;

    public void run() { this.owner.listener.onGetTermVerificationData(this.termVerificationData); }

}
