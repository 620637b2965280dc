/*
 * Runnable carrying no data that, when run, calls onPrintSucc on the print-data listener wrapped
 * by its owner.
 */
package com.landicorp.umsicc.driver.callback;

class PrintDataSuccTask implements Runnable {
    final PrintDataMainThreadListener owner;

    PrintDataSuccTask(PrintDataMainThreadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onPrintSucc();
    }
}
