/*
 * Runnable carrying no data that, when run, calls onPromptPullOutCardSuccess on its owner's
 * wrapped PbocTradeListener.
 */
package com.landicorp.umsicc.driver.callback;

class PullOutCardTask implements Runnable{
    final PbocTradeMainThreadListener owner;

    PullOutCardTask(PbocTradeMainThreadListener owner){
        this.owner =owner;
    }

    @Override
    public void run() {
        this.owner.listener.onPromptPullOutCardSuccess();
    }
}
