/*
 * Runnable that keeps two int codes and a string and, when run, passes them in that order to
 * onEcashTrade on its owner's listener; PbocTradeMainThreadListener fills them from paySerialNo,
 * ds_Result and authRespCode.
 */
package com.landicorp.umsicc.driver.callback;

class EcashTradeTask implements Runnable {
    final PbocTradeMainThreadListener owner;
    private final int firstCode;
    private final int secondCode;
    private final String data;

    EcashTradeTask(PbocTradeMainThreadListener owner, int firstCode, int secondCode, String data) {
        this.owner = owner;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.data = data;
    }

    @Override
    public void run() {
        this.owner.listener.onEcashTrade(this.firstCode, this.secondCode, this.data);
    }
}
