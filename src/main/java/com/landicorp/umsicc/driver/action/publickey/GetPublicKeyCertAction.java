/*
 * Reads the public key certificate for one slot. createInstruction builds a slot-based command,
 * and onData keeps the raw response bytes. notifyEmvL1 then hands those bytes to the listener's
 * onGetPublicKeyCert.
 */
package com.landicorp.umsicc.driver.action.publickey;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class GetPublicKeyCertAction extends InstructionAction
{
    private int slot;
    /**
     * Stays null until onData runs, so notifyEmvL1 passes null if it is called first.
     */
    private byte[] publicKeyCert;

    public GetPublicKeyCertAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        name = "GetPublicKeyCertAction";
        this.slot = slot;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onGetPublicKeyCert(publicKeyCert);
    }

    @Override
    public void onData(byte[] data) {
        log("GetPublicKeyCert success");
        // The response array is stored as given, not copied.
        publicKeyCert = data;
    }

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildSetCloseCommand(this.slot);
    }
}
