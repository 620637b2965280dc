/*
 * Main-thread task created by PbocParamSetListenerPoster.onGetPukParamSucc. It keeps the PukParam
 * reference and, when run, passes it to onGetPukParamSucc on the listener current at that moment.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.PukParam;

class GetPukParamSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    private final PukParam pukParam;
    GetPukParamSuccTask(PbocParamSetListenerPoster owner, PukParam pukParam) {
        this.owner = owner;
        this.pukParam = pukParam;
    }

    public void run() {
        this.owner.listener.onGetPukParamSucc(this.pukParam);
    }
}
