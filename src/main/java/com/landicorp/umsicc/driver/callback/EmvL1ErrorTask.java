/*
 * Runnable that captures an error code and message and, when run, hands both to onError of the
 * EmvL1CmdListener wrapped by its owner.
 */
package com.landicorp.umsicc.driver.callback;

class EmvL1ErrorTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final int code;
    private final String message;

    EmvL1ErrorTask(EmvL1CmdMainThreadListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.listener.onError(this.code, this.message);
    }
}
