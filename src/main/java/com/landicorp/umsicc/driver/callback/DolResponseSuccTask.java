/*
 * Runnable carrying no data that, when run, calls onSetResponeDolSucc on the listener field of its
 * PbocParamSetListenerPoster owner.
 */
package com.landicorp.umsicc.driver.callback;

class DolResponseSuccTask implements Runnable {
    final PbocParamSetListenerPoster owner;

    DolResponseSuccTask(PbocParamSetListenerPoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onSetResponeDolSucc();
    }
}
