/*
 * Clears the stored script information for one slot. The factory builds a command from the slot,
 * and onData logs the response without reading it. notifyEmvL1 then reports success to the
 * listener.
 */
package com.landicorp.umsicc.driver.action.script;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearScriptInfoAction
        extends InstructionAction
{
    private int slot;

    /**
     * The slot is kept for createInstruction; nothing else about the request can be configured.
     */
    public ClearScriptInfoAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        this.name = "ClearScriptInfoAction";
        this.slot = slot;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onClearScriptInfoSucc();
    }

    @Override
    public void onData(byte[] data) {
        log("ClearScriptInfo success");
    }

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildSetInfoTypeCommand(this.slot);
    }
}
