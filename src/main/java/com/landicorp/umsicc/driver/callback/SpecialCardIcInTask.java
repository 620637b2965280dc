/*
 * Runnable carrying no data that, when run, calls onIcCardIn on the special-card listener wrapped
 * by its owner.
 */
package com.landicorp.umsicc.driver.callback;

class SpecialCardIcInTask implements Runnable {
    final SpecialCardMainThreadListener owner;

    SpecialCardIcInTask(SpecialCardMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onIcCardIn();
    }
}
