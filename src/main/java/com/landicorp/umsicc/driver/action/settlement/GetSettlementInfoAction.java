/*
 * Reads settlement information for one slot. A slot-based command is sent, and onData pulls tag
 * FF5E out of the TLV response and decodes it with SettlementInfoHelper. notifyEmvL1 passes the
 * result to onGetSettlementInfo, and a missing tag yields an empty SettlementInfo rather than
 * null. One error status is also turned into a normal callback, so callers receive an empty record
 * instead of an error for that case.
 */
package com.landicorp.umsicc.driver.action.settlement;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.SettlementInfo;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.SettlementInfoHelper;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

public class GetSettlementInfoAction
        extends InstructionAction
{
    private int slot;
    private SettlementInfo settlementInfo;

    public GetSettlementInfoAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        this.name = "GetSettlementInfoAction";
        this.slot = slot;
    }

    @Override
    protected void handleErrorResponse(int sw, byte[] params)
    {
        // this status is answered with an empty SettlementInfo instead of an error
        if (sw == 36386)
        {
            // The communication's current action is cleared before the listener is called. The
            // cast throws ClassCastException if the listener is not an EmvL1CmdListener.
            communication.clearCurrentAction();
            ((EmvL1CmdListener)this.listener).onGetSettlementInfo(new SettlementInfo());
        }
        else {
            // Every other status goes through the base class's error handling.
            super.handleErrorResponse(sw, params);
        }
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onGetSettlementInfo(this.settlementInfo);
    }

    @Override
    public void onData(byte[] data) {
        log("Get settlement info success");
        TlvValue v = (TlvValue)TlvParser.parse(data).get("FF5E");
        if (v != null) this.settlementInfo = SettlementInfoHelper.fromBytes(v.getValue());
        else
            this.settlementInfo = new SettlementInfo();
    }

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildSetVersionCommand(this.slot);
    }
}
