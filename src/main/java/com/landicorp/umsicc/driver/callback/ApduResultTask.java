/*
 * Runnable that keeps an APDU response string and, when run, passes it unchanged to
 * onReturnApduResult on the listener wrapped by its EmvL1CmdMainThreadListener owner.
 */
package com.landicorp.umsicc.driver.callback;

class ApduResultTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final String apduResponse;

    ApduResultTask(EmvL1CmdMainThreadListener owner, String apduResponse) {
        this.owner = owner;
        this.apduResponse = apduResponse;
    }

    @Override
    public void run() {
        this.owner.listener.onReturnApduResult(this.apduResponse);
    }
}
