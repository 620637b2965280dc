/*
 * Updates signature data for one slot. The bytes given to the constructor are sent with the slot
 * through the factory's encrypt command, and the response body is ignored. notifyEmvL1 logs a
 * debug line, then calls onUpdateSignInfoSucc.
 */
package com.landicorp.umsicc.driver.action.sign;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class UpdateSignInfoAction extends InstructionAction {
    private static final String actionName = "UpdateSignInfoAction";
    private byte[] signInfoData;
    private int slot;

    public UpdateSignInfoAction(LandiCommunication comm, BaseListener listener, int slot, byte[] signInfoData)
    {
        super(comm, listener);
        this.signInfoData = signInfoData;
        this.slot = slot;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        Log.d("UpdateSignInfoAction", "onUpdateSignInfoSucc");
        l.onUpdateSignInfoSucc();
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    protected Instruction createInstruction() {
        // signInfoData is passed as held, with no copy or encoding, so the caller decides its
        // exact byte layout.
        return InstructionFactory.getInstance().buildSetEncryptCommand(this.slot, this.signInfoData);
    }
}
