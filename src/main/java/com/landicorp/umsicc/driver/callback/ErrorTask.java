/*
 * Carries the error code and text captured when MainThreadCommunicationListener.onError posts it.
 * When run, it passes both values unchanged to the wrapped listener's onError on the main thread.
 */
package com.landicorp.umsicc.driver.callback;

class ErrorTask implements Runnable { final MainThreadCommunicationListener owner;
    private final int code;
    private final String message;
    ErrorTask(MainThreadCommunicationListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    public void run() {
        this.owner.listener.onError(this.code, this.message);
    }
}
