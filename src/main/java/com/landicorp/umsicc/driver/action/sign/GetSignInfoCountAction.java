/*
 * Reads a signature record count for one slot. The factory builds a count command from the slot,
 * and onData converts the response bytes to an int with ByteUtils.toInt. notifyEmvL1 reports that
 * number through onGetSignInfoNum.
 */
package com.landicorp.umsicc.driver.action.sign;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetSignInfoCountAction
        extends InstructionAction
{
    private static final String actionName = "GetSignInfoCountAction";
    /**
     * Starts at the int default of 0 and changes only on a non-null response, so a missing
     * response is reported as a count of 0.
     */
    private int signInfoNum;
    private int slot;

    public GetSignInfoCountAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        this.slot = slot;
    }

    @Override
    protected void notifyCommunication(CommunicationListener l)
    {
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onGetSignInfoNum(this.signInfoNum);
    }

    @Override
    protected void notifyParamSet(PbocParamSetListener l)
    {
    }

    @Override
    protected void notifyTrade(PbocTradeListener l)
    {
    }

    @Override
    public void onData(byte[] data) {
        if (data == null) {
            // A null response is only logged, not thrown, so signInfoNum keeps its previous value.
            Log.e("GetSignInfoCountAction", "no count");
        } else {
            this.signInfoNum = ByteUtils.toInt(data);
        }
    }

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildSetCountCommand(this.slot);
    }
}
