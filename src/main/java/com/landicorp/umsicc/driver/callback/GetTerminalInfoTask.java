/*
 * Captures a TermInfo reference at construction. Running the task passes that reference to
 * onGetTerminalInfo on the owner's listener, and the listener field is read at run time.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.TermInfo;

class GetTerminalInfoTask implements Runnable { GetTerminalInfoTask(EmvL1CmdMainThreadListener owner, TermInfo terminalInfo) {
    this.owner = owner;
    this.terminalInfo = terminalInfo; }

    final EmvL1CmdMainThreadListener owner; private final TermInfo terminalInfo;

    public void run() { this.owner.listener.onGetTerminalInfo(this.terminalInfo); }
}
