/*
 * Captures the serial number string at construction. When the task runs, it passes the string
 * unchanged to onReadSerialNo on the owner's listener.
 */
package com.landicorp.umsicc.driver.callback;

class ReadSerialNoTask
        implements Runnable
{
    ReadSerialNoTask(EmvL1CmdMainThreadListener owner, String serialNo)
    {
        this.owner = owner;
        this.serialNo = serialNo;
    }

    final EmvL1CmdMainThreadListener owner;
    private final String serialNo;
    public void run()
    {
        owner.listener.onReadSerialNo(this.serialNo);
    }
}
