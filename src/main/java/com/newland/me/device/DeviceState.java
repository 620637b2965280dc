/*
 * Queries the device state. The request declares no fields, so only command code {0x1D, 0x08}
 * identifies it, and the reply DeviceStateInfo exposes one fixed one-byte IntCodec field through
 * getState.
 */
package com.newland.me.device;

import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseDefinition;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 获取设备当前状态信息
 */
@CommandDefinition(commandCode = {0x1D, 0x08}, responseClass = DeviceState.DeviceStateInfo.class)
public class DeviceState extends BaseSession {

    @ResponseDefinition
    public static class DeviceStateInfo extends com.newland.mtypex.protocol.AbstractResponse {
        @InstructionField(description = "状态", index = 0, maxLen = 1, fixLen = 1, codec = IntCodec.class)
        private int state;

        /**
         * Returns the decoded value, which stays 0 until a reply has been filled in.
         */
        public int getState() {
            return state;
        }

    }

}
