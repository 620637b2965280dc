/*
 * Clears PUK parameters for one slot. The factory builds a command from the slot alone, and the
 * response body is ignored. Success goes to a PbocParamSetListener, not to the EMV L1 listener
 * that the certificate, script and settlement actions use.
 */
package com.landicorp.umsicc.driver.action.puk;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearPukParamAction extends InstructionAction
{
    private int slot;

    /**
     * Unlike its sibling actions, this constructor takes the slot first, before the communication
     * and listener.
     */
    public ClearPukParamAction(int slot, LandiCommunication comm, BaseListener listener)
    {
        super(comm, listener);
        name = "ClearPukParamAction";
        this.slot = slot;
    }

    @Override
    protected void notifyParamSet(PbocParamSetListener l)
    {
        l.onClearPukParamSucc();
    }

    @Override
    public void onData(byte[] data) {}

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildStopCommand(this.slot);
    }
}
