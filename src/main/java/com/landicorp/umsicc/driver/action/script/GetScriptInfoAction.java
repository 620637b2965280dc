/*
 * Reads script information for one slot as text. The slot-based command goes out, and onData
 * parses the TLV response and keeps the value of tag FF5E as a string. notifyEmvL1 passes that
 * string to onGetScriptInfo.
 */
package com.landicorp.umsicc.driver.action.script;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

public class GetScriptInfoAction
        extends InstructionAction
{
    private int slot;
    private String scriptInfo;

    public GetScriptInfoAction(LandiCommunication comm, BaseListener listener, int slot)
    {
        super(comm, listener);
        this.name = "GetScriptInfoAction";
        this.slot = slot;
    }

    @Override
    protected void notifyEmvL1(EmvL1CmdListener l)
    {
        l.onGetScriptInfo(this.scriptInfo);
    }

    @Override
    public void onData(byte[] data) {
        log("GetScriptInfo success");
        TlvValue v = (TlvValue)TlvParser.parse(data).get("FF5E");
        // Bytes become text with the platform default charset, matching the getBytes() call in
        // SaveScriptInfoAction. A missing tag gives an empty string rather than null, so the
        // listener still receives a string.
        if (v != null) this.scriptInfo = new String(v.getValue());
        else
            this.scriptInfo = "";
    }

    @Override
    protected Instruction createInstruction() {
        return InstructionFactory.getInstance().buildSetKeyStatusCommand(this.slot);
    }
}
