/*
 * Writes settlement information for one slot. createInstruction serialises the SettlementInfo
 * given to the constructor with SettlementInfoHelper and sends it with the slot in a card command.
 * The response is only logged, and success is reported through onSaveSettlementInfoSucc.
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

public class SaveSettlementInfoAction
        extends InstructionAction
{
    private int slot;
    private SettlementInfo settlementInfo;

    public SaveSettlementInfoAction(LandiCommunication comm, BaseListener listener, int slot, SettlementInfo info)
    {
        super(comm, listener);
        this.name = "SaveSettlementInfoAction";
        this.slot = slot;
        this.settlementInfo = info;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onSaveSettlementInfoSucc();
    }

    @Override
    public void onData(byte[] data) {
        log("Save settlement info success");
    }

    @Override
    protected Instruction createInstruction() {
        // Serialising here rather than in the constructor means the bytes reflect the
        // SettlementInfo as it stands when the instruction is built, not as it was when the action
        // was created.
        byte[] infoData = SettlementInfoHelper.toBytes(this.settlementInfo);
        return InstructionFactory.getInstance().buildSetCardCommand(this.slot, infoData);
    }
}
