/*
 * Writes a public key certificate into one slot. The slot and certificate bytes from the
 * constructor go into the factory's data block command, and the response is only logged. The
 * listener is told of success through onSavePublicKeyCertSucc.
 */
package com.landicorp.umsicc.driver.action.publickey;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SavePublicKeyCertAction
        extends InstructionAction
{
    private int slot;
    private byte[] publicKeyCert;

    public SavePublicKeyCertAction(LandiCommunication comm, BaseListener listener, int slot, byte[] publicKeyCert)
    {
        super(comm, listener);
        name = "SavePublicKeyCertAction";
        this.slot = slot;
        this.publicKeyCert = publicKeyCert;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onSavePublicKeyCertSucc();
    }

    @Override
    public void onData(byte[] params) {
        log("SavePublicKeyCert success");
    }

    @Override
    protected Instruction createInstruction() {
        // The certificate array is passed on as held, so any change the caller makes to it before
        // this runs reaches the command.
        return InstructionFactory.getInstance().buildSetDataBlockCommand(this.slot, this.publicKeyCert);
    }
}
