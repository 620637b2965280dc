/*
 * Captures an EmvL1CmdListener.PrinterStatus value at construction. When run, it passes that value
 * unchanged to onGetPrinterStatu on the owner's listener field.
 */
package com.landicorp.umsicc.driver.callback;

import com.chinaums.umsicc.api.listener.EmvL1CmdListener;

class GetPrinterStatusTask implements Runnable { GetPrinterStatusTask(EmvL1CmdMainThreadListener owner, EmvL1CmdListener.PrinterStatus printerStatus) {
    this.owner = owner;
    this.printerStatus = printerStatus; }

    final EmvL1CmdMainThreadListener owner; private final EmvL1CmdListener.PrinterStatus printerStatus;

    public void run() { this.owner.listener.onGetPrinterStatu(this.printerStatus); }
}
