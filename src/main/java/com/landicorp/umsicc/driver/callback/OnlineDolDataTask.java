/*
 * Main-thread task built by the poster's onGetOnlineDolData. The int stored as code is that
 * method's tag argument, and run passes both the tag and the data to the listener unchanged.
 */
package com.landicorp.umsicc.driver.callback;

class OnlineDolDataTask implements Runnable { final PbocParamSetListenerPoster owner;
    private final int code;
    private final String data;
    OnlineDolDataTask(PbocParamSetListenerPoster owner, int code, String data) {
        this.owner = owner;
        this.code = code;
        this.data = data;
    }

    public void run() {
        this.owner.listener.onGetOnlineDolData(this.code, this.data);
    }
}
