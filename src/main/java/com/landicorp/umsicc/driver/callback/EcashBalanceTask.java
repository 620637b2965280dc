/*
 * Runnable that keeps a balance string and, when run, passes it unchanged, null included, to
 * OnECashBalanceQuerySucc on its owner's wrapped PbocTradeListener.
 */
package com.landicorp.umsicc.driver.callback;

class EcashBalanceTask implements Runnable {
    final PbocTradeMainThreadListener owner;
    private final String balance;

    EcashBalanceTask(PbocTradeMainThreadListener owner, String balance) {
        this.owner = owner;
        this.balance = balance;
    }

    @Override
    public void run() {
        this.owner.listener.OnECashBalanceQuerySucc(this.balance);
    }
}
