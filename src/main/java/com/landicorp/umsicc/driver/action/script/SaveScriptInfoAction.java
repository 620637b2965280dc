/*
 * Stores script information text for one slot. The string from the constructor is turned into
 * bytes and sent with the slot in a card TLV command. The response is only logged, and success is
 * reported through onSaveScriptInfoSucc.
 */
package com.landicorp.umsicc.driver.action.script;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;

public class SaveScriptInfoAction
        extends InstructionAction
{
    private int slot;
    private String scriptInfo;

    public SaveScriptInfoAction(LandiCommunication comm, BaseListener listener, int slot, String scriptInfo)
    {
        super(comm, listener);
        this.name = "SaveScriptInfoAction";
        this.slot = slot;
        this.scriptInfo = scriptInfo;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onSaveScriptInfoSucc();
    }

    @Override
    public void onData(byte[] data) {
        log("SaveScriptInfo success");
    }

    @Override
    protected Instruction createInstruction() {
        // scriptInfo must be non-null here. getBytes() uses the platform default charset, the same
        // one GetScriptInfoAction uses to read the text back.
        return InstructionFactory.getInstance().buildSetCardTlvCommand(this.slot, this.scriptInfo.getBytes());
    }
}
