/*
 * Stores the script info string given at construction. When run, it delivers the string to the
 * owner's listener through onGetScriptInfo.
 */
package com.landicorp.umsicc.driver.callback;

class GetScriptInfoTask implements Runnable { GetScriptInfoTask(EmvL1CmdMainThreadListener owner, String scriptInfo) {
    this.owner = owner;
    this.scriptInfo = scriptInfo; }

    final EmvL1CmdMainThreadListener owner; private final String scriptInfo;

    public void run() { this.owner.listener.onGetScriptInfo(this.scriptInfo); }
}
