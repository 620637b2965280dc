/*
 * Main-thread task: run reads the owner's listener field at run time and calls onSetPukParamSucc
 * with no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SetPukParamSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    SetPukParamSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onSetPukParamSucc();
    }
}
