/*
 * Sends a PukParam to the device. createInstruction turns the object given to the constructor into
 * a command through the factory. The only listener told of the result is a PbocParamSetListener,
 * via onSetPukParamSucc. The communication, EMV L1 and trade notifications are overridden with
 * empty bodies, so those listener types get no callback from this action.
 */
package com.landicorp.umsicc.driver.action.puk;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.PukParam;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SetPukParamAction extends InstructionAction {
    private static final String actionName = "SetPukParamAction";
    private PukParam pukParam;

    public SetPukParamAction(LandiCommunication comm, BaseListener listener, PukParam pukParam) {
        super(comm, listener);
        this.pukParam = pukParam;
    }

    @Override
    protected void notifyCommunication(CommunicationListener l) {}

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)

    {
    }

    @Override
    protected void notifyParamSet(PbocParamSetListener l)
    {
        l.onSetPukParamSucc();
    }

    @Override
    protected void notifyTrade(PbocTradeListener l)
    {
    }

    @Override
    public void onData(byte[] data) {}

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildPukParamCommand(this.pukParam);
    }
}
