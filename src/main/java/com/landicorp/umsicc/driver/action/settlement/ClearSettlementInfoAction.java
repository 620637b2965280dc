/*
 * Clears saved settlement information for one slot. The factory builds a command from the slot
 * only, and onData logs and ignores the response. notifyEmvL1 tells the listener of success via
 * onClearSettlementInfoSucc.
 */
package com.landicorp.umsicc.driver.action.settlement;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class ClearSettlementInfoAction
        extends InstructionAction
{
    private int slot;

    public ClearSettlementInfoAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        this.name = "ClearSettlementInfoAction";
        this.slot = slot;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onClearSettlementInfoSucc();
    }

    @Override
    public void onData(byte[] data) {
        log("Clear settlement info success");
    }

    @Override
    protected Instruction createInstruction() {
        // No settlement fields are sent; the slot alone selects what is cleared.
        return InstructionFactory.getInstance().buildSetLoadTypeCommand(this.slot);
    }
}
