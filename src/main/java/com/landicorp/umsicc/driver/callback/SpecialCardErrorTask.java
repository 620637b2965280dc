/*
 * Runnable that captures an error code and message and, when run, hands both to onError of the
 * special-card listener wrapped by its owner.
 */
package com.landicorp.umsicc.driver.callback;

class SpecialCardErrorTask implements Runnable {
    final SpecialCardMainThreadListener owner;
    private final int code;
    private final String message;

    SpecialCardErrorTask(SpecialCardMainThreadListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.listener.onError(this.code, this.message);
    }
}
