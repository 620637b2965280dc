/*
 * Stores a SignInfo reference at construction. When run, it passes that same reference to
 * onGetSignInfo on the owner's listener field.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.SignInfo;

class GetSignInfoTask implements Runnable { GetSignInfoTask(EmvL1CmdMainThreadListener owner, SignInfo signInfo) {
    this.owner = owner;
    this.signInfo = signInfo; }

    final EmvL1CmdMainThreadListener owner; private final SignInfo signInfo;

    public void run() { this.owner.listener.onGetSignInfo(this.signInfo); }

}
