/*
 * Main-thread task created by PbocParamSetListenerPoster.onError. It keeps the error code and text
 * and, when run, passes both to the wrapped PbocParamSetListener's onError.
 */
package com.landicorp.umsicc.driver.callback;

class PbocErrorTask implements Runnable { final PbocParamSetListenerPoster owner;
    private final int code;
    private final String message;
    PbocErrorTask(PbocParamSetListenerPoster owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    public void run() {
        this.owner.listener.onError(this.code, this.message);
    }
}
