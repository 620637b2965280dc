/*
 * Runnable holding its owner; run calls onClearIndustryIdSucc on the owner's listener field with
 * no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class ClearIndustryIdSuccTask implements Runnable { ClearIndustryIdSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onClearIndustryIdSucc();
    }
}
