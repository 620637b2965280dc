/*
 * Clears the public key certificate held for one slot. createInstruction asks the shared
 * InstructionFactory for a command built from the slot, and onData only logs the response.
 * notifyEmvL1 then reports success to an EmvL1CmdListener without passing any data back.
 */
package com.landicorp.umsicc.driver.action.publickey;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearPublicKeyCertAction
        extends InstructionAction
{
    private int slot;

    public ClearPublicKeyCertAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        name = "ClearPublicKeyCertAction";
        this.slot = slot;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onClearPublicKeyCertSucc();
    }

    @Override
    public void onData(byte[] data) {
        log("ClearPublicKeyCert success");
    }

    @Override
    protected Instruction createInstruction() {
        // The slot given to the constructor is the only input; no certificate bytes are sent.
        return InstructionFactory.getInstance().buildSetOpenCommand(this.slot);
    }
}
