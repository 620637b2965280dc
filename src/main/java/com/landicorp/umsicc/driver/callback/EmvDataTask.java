/*
 * Runnable that keeps an EMV data string and, when run, hands it unchanged to onGetEmvData on its
 * owner's wrapped PbocTradeListener.
 */
package com.landicorp.umsicc.driver.callback;

class EmvDataTask implements Runnable {
    final PbocTradeMainThreadListener owner;
    private final String data;

    EmvDataTask(PbocTradeMainThreadListener owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        this.owner.listener.onGetEmvData(this.data);
    }
}
