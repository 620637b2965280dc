/*
 * Captures an int count at construction. When the task runs, it delivers the count unchanged to
 * the owner's listener through onGetSignInfoNum.
 */
package com.landicorp.umsicc.driver.callback;

class GetSignInfoNumTask implements Runnable { GetSignInfoNumTask(EmvL1CmdMainThreadListener owner, int signInfoNum) {
    this.owner = owner;
    this.signInfoNum = signInfoNum; }

    final EmvL1CmdMainThreadListener owner; private final int signInfoNum;

    public void run() { this.owner.listener.onGetSignInfoNum(this.signInfoNum); }

}
