/*
 * Runnable that captures an error code and message and, when run, hands both to onError of the
 * PbocTradeListener wrapped by its owner.
 */
package com.landicorp.umsicc.driver.callback;

class ErrorTask2 implements Runnable {
    final PbocTradeMainThreadListener owner;
    private final int code;
    private final String message;

    ErrorTask2(PbocTradeMainThreadListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.listener.onError(this.code, this.message);
    }
}
