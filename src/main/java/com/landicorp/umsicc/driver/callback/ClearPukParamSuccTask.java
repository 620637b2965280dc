/*
 * Main-thread task: run reads the owner's listener field at run time and calls onClearPukParamSucc
 * with no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearPukParamSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    ClearPukParamSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onClearPukParamSucc();
    }
}
