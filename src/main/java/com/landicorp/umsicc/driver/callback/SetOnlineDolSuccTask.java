/*
 * Main-thread task: run reads the owner's listener field at run time and calls onSetOnlineDolSucc
 * with no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SetOnlineDolSuccTask implements Runnable { final PbocParamSetListenerPoster owner;
    SetOnlineDolSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onSetOnlineDolSucc();
    }
}
