/*
 * Runnable that keeps a boxed slot status and, when run, passes it unchanged, null included, to
 * onGetReaderIcCardSlotStatu on its owner's listener.
 */
package com.landicorp.umsicc.driver.callback;

class ReaderSlotStatuTask implements Runnable {
    final EmvL1CmdMainThreadListener owner;
    private final Boolean slotStatus;

    ReaderSlotStatuTask(EmvL1CmdMainThreadListener owner, Boolean slotStatus) {
        this.owner = owner;
        this.slotStatus = slotStatus;
    }

    @Override
    public void run() {
        this.owner.listener.onGetReaderIcCardSlotStatu(this.slotStatus);
    }
}
