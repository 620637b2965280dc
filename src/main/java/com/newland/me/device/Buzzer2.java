/*
 * Describes one buzzer request for command code {0x1D, 1}. Four int settings, each declared as a
 * fixed two-byte IntCodec field, are laid out in index order from beepCount to beepInterval.
 * BuzzerInfo, which has no fields, is the declared reply.
 */
package com.newland.me.device;

import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseDefinition;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 控制蜂鸣器鸣叫
 */
@CommandDefinition(commandCode = {0x1D, 1}, responseClass = Buzzer2.BuzzerInfo.class)
public class Buzzer2 extends BaseSession {

    @InstructionField(description = "蜂鸣次数", index = 0, maxLen = 2, fixLen = 2, codec = IntCodec.class)
    int beepCount;
    @InstructionField(description = "蜂鸣频率", index = 1, maxLen = 2, fixLen = 2, codec = IntCodec.class)
    int beepFrequency;
    @InstructionField(description = "每次蜂鸣时间", index = 2, maxLen = 2, fixLen = 2, codec = IntCodec.class)
    int beepDuration;
    @InstructionField(description = "两次蜂鸣时间间隔", index = 3, maxLen = 2, fixLen = 2, codec = IntCodec.class)
    int beepInterval;

    // Arguments are stored as given with no range checks; the annotations allow two bytes per
    // value, so wider values are left to IntCodec.
    public Buzzer2(int beepCount, int beepFrequency, int beepDuration, int beepInterval) {
        this.beepCount = beepCount;
        this.beepFrequency = beepFrequency;
        this.beepDuration = beepDuration;
        this.beepInterval = beepInterval;
    }

    @ResponseDefinition
    public static class BuzzerInfo extends com.newland.mtypex.protocol.AbstractResponse {
    }

}
