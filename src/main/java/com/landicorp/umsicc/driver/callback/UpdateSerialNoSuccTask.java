/*
 * Runnable holding its owner; run calls onUpateSerialNoSucc on the owner's listener field and
 * passes no arguments.
 */
package com.landicorp.umsicc.driver.callback;

class UpdateSerialNoSuccTask
        implements Runnable
{
    UpdateSerialNoSuccTask(EmvL1CmdMainThreadListener owner)
    {
        this.owner = owner;
    }

    final EmvL1CmdMainThreadListener owner;
    public void run()
    {
        owner.listener.onUpateSerialNoSucc();
    }
}
