/*
 * Runnable holding its owner; run calls onSaveIndustryIdSucc on the owner's listener field with no
 * arguments.
 */
package com.landicorp.umsicc.driver.callback;

class SaveIndustryIdSuccTask implements Runnable { SaveIndustryIdSuccTask(EmvL1CmdMainThreadListener owner) {
    this.owner = owner; }

    final EmvL1CmdMainThreadListener owner;

    public void run() {
        this.owner.listener.onSaveIndustryIdSucc();
    }
}
