/*
 * Captures a SettlementInfo reference at construction. When run, it passes that same object to
 * onGetSettlementInfo on the owner's listener; a null given at construction is passed as null.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.param.SettlementInfo;

class GetSettlementInfoTask implements Runnable { GetSettlementInfoTask(EmvL1CmdMainThreadListener owner, SettlementInfo settlementInfo) {
    this.owner = owner;
    this.settlementInfo = settlementInfo; }

    final EmvL1CmdMainThreadListener owner; private final SettlementInfo settlementInfo;

    public void run() { this.owner.listener.onGetSettlementInfo(this.settlementInfo); }

}
