/*
 * Keeps the industry id string given at construction. When run, it delivers the string unchanged
 * to the owner's listener through onGetIndustryId.
 */
package com.landicorp.umsicc.driver.callback;

class GetIndustryIdTask implements Runnable { GetIndustryIdTask(EmvL1CmdMainThreadListener owner, String industryId) {
    this.owner = owner;
    this.industryId = industryId; }

    final EmvL1CmdMainThreadListener owner; private final String industryId;

    public void run() { this.owner.listener.onGetIndustryId(this.industryId); }

}
