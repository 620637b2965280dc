/*
 * Main-thread task: run reads the owner's listener field at run time and calls onClearAidParamSucc
 * with no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearAidParamSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    ClearAidParamSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onClearAidParamSucc();
    }
}
