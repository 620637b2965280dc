/*
 * Saves signature data for one slot. The byte array from the constructor is sent with the slot
 * through the factory's info command, and the response is ignored. Success reaches an
 * EmvL1CmdListener as onSaveSignInfoSucc after a debug log line. The other three notification
 * hooks are overridden with empty bodies, so no other listener type hears of the result.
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

public class SaveFlowRecordAction extends InstructionAction
{
    private static final String actionName = "SaveFlowRecordAction";
    private int slot;
    /**
     * Held as the caller passed it and handed to the factory unchanged; this action does no
     * encoding of its own.
     */
    private byte[] signInfoData;

    public SaveFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot, byte[] signInfoData)
    {
        super(comm, listener);
        this.slot = slot;
        this.signInfoData = signInfoData;
    }

    @Override
    protected void notifyCommunication(CommunicationListener l)
    {
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        Log.d("SaveFlowRecordAction", "onSaveSignInfoSucc");
        l.onSaveSignInfoSucc();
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
    }

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildSetInfoCommand(this.slot, this.signInfoData);
    }
}
