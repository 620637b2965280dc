/*
 * Builds the device behavior request: the one-byte indicator in cmd is the only request field, and
 * the empty BehaviorCommandInfo is declared as the reply type for command code {0x1D, 0x0B}.
 * Instances come from the two factories, which fix the indicator.
 */
package com.newland.me.device;

import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseDefinition;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 行为指令类,用于控制设备行为
 */
@CommandDefinition(commandCode = {0x1D, 0x0B}, responseClass = BehaviorCommand.BehaviorCommandInfo.class)
public class BehaviorCommand extends BaseSession {

    @InstructionField(description = "行为指示", index = 0, maxLen = 1, fixLen = 1, codec = IntCodec.class)
    private int cmd;


    // Protected, so only this package and subclasses can call it; other code gets instances
    // through createOn and createOff.
    protected BehaviorCommand(int cmd) {
        this.cmd = cmd;
    }

    /**
     * 行为指示 0x01
     */
    public static BehaviorCommand createOn() {
        return new BehaviorCommand(0x01);
    }

    /**
     * 行为指示 0x02
     */
    public static BehaviorCommand createOff() {
        return new BehaviorCommand(0x02);
    }

    @ResponseDefinition
    public static class BehaviorCommandInfo extends com.newland.mtypex.protocol.AbstractResponse {
    }

}
