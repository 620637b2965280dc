/*
 * Reads one signature record for a slot, selected either by a key or by an index. Each constructor
 * fills one selector, and createInstruction picks a command from whichever is set. onData decodes
 * the response with SignInfoHelper, and notifyEmvL1 passes the SignInfo to onGetSignInfo. A null
 * response leaves signInfo null, and the listener then receives that null.
 */
package com.landicorp.umsicc.driver.action.sign;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.SignInfo;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.SignInfoHelper;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetSignInfoAction extends InstructionAction {
    private static final String actionName = "GetSignInfoAction";
    private SignInfo signInfo;
    /**
     * -1 means no index; the key constructor leaves it there.
     */
    private int signInfoIndex = -1;

    private int slot;
    private byte[] bcdKey;

    public GetSignInfoAction(LandiCommunication comm, BaseListener listener, int slot, int signInfoIndex)
    {
        super(comm, listener);
        this.slot = slot;
        this.signInfoIndex = signInfoIndex;
    }

    public GetSignInfoAction(LandiCommunication comm, BaseListener listener, int slot, String bcdKey)
    {
        super(comm, listener);
        this.slot = slot;
        // The key string is converted to BCD bytes once, here. A non-null result is what makes
        // createInstruction choose the key command.
        this.bcdKey = ByteUtils.toBCDDataBytes(bcdKey);
    }

    @Override
    protected void notifyCommunication(CommunicationListener l)
    {
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onGetSignInfo(this.signInfo);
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
            Log.e("GetSignInfoAction", "no record data");
        } else {
            this.signInfo = SignInfoHelper.fromBytes(data);
        }
    }

    @Override
    protected Instruction createInstruction() {
        Instruction instruction = null;
        InstructionFactory factory = InstructionFactory.getInstance();
        // The key takes precedence over the index. With no key and a negative index, as when the
        // int constructor is given -1, neither branch runs and null is returned.
        if (this.bcdKey != null) {
            instruction = factory.buildSetTlvSingleCommand(this.slot, this.bcdKey);
        }
        else if (this.signInfoIndex >= 0) {
            instruction = factory.buildSetCounterCommand(this.slot, this.signInfoIndex);
        }

        return instruction;
    }
}
