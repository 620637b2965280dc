/*
 * Runnable that keeps a void-info string and, when run, passes it unchanged to onGetVoidInfo on
 * its owner's wrapped EmvL1CmdListener.
 */
package com.landicorp.umsicc.driver.callback;

class GetVoidInfoTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final String voidInfo;

    GetVoidInfoTask(EmvL1CmdMainThreadListener owner, String voidInfo) {
        this.owner = owner;
        this.voidInfo = voidInfo;
    }

    @Override
    public void run() {
        this.owner.listener.onGetVoidInfo(this.voidInfo);
    }
}
