/*
 * Main-thread task: run reads the owner's listener field at run time and calls onAddAidParamSucc
 * with no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class AddAidParamSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    AddAidParamSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onAddAidParamSucc();
    }
}
