/*
 * Main-thread task built by the poster's onGetResponeDolData. Its code field holds the tag
 * argument, and run passes the tag and data to onGetResponeDolData unchanged.
 */
package com.landicorp.umsicc.driver.callback;

class ResponeDolDataTask implements Runnable { final PbocParamSetListenerPoster owner;
    private final int code;
    private final String data;
    ResponeDolDataTask(PbocParamSetListenerPoster owner, int code, String data) {
        this.owner = owner;
        this.code = code;
        this.data = data;
    }

    public void run() {
        this.owner.listener.onGetResponeDolData(this.code, this.data);
    }
}
