/*
 * Runnable that captures an error code and message and, when run, hands both to onError of the
 * print-data listener wrapped by its owner.
 */
package com.landicorp.umsicc.driver.callback;

class PrintDataErrorTask implements Runnable {
    final PrintDataMainThreadListener owner;
    private final int code;
    private final String message;

    PrintDataErrorTask(PrintDataMainThreadListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.listener.onError(this.code, this.message);
    }
}
