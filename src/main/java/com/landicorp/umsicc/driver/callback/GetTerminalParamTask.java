/*
 * Keeps the TermParam given at construction. When run, it passes the TermParam to the owner's
 * listener through onGetTerminalParam, with no check for null.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.TermParam;

class GetTerminalParamTask implements Runnable { GetTerminalParamTask(EmvL1CmdMainThreadListener owner, TermParam termParam) {
    this.owner = owner;
    this.termParam = termParam; }

    final EmvL1CmdMainThreadListener owner; private final TermParam termParam;

    public void run() { this.owner.listener.onGetTerminalParam(this.termParam); }
}
