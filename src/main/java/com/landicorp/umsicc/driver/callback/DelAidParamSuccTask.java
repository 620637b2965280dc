/*
 * Main-thread task: run reads the owner's listener field at run time and calls onDelAidParamSucc
 * with no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class DelAidParamSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    DelAidParamSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onDelAidParamSucc();
    }
}
