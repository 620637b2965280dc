/*
 * Reads the device clock. The request has no fields beyond command code {0x1D, 0x05}, and
 * DeviceTimeInfo receives a fixed 14-byte field that DateCodec turns into a Date.
 */
package com.newland.me.device;

import com.newland.me.message.codec.DateCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseDefinition;
import com.newland.mtypex.c.session.BaseSession;

import java.util.Date;

/**
 * 获取当前设备的时间信息
 */
@CommandDefinition(commandCode = {0x1D, 0x05}, responseClass = DeviceTime.DeviceTimeInfo.class)
public class DeviceTime extends BaseSession {

    @ResponseDefinition
    public static class DeviceTimeInfo extends com.newland.mtypex.protocol.AbstractResponse {
        @InstructionField(description = "时间", index = 0, maxLen = 14, fixLen = 14, codec = DateCodec.class)
        private Date deviceDate;

        /**
         * Returns the Date reference held by the response, which is null until decoded.
         */
        public Date getDeviceDate() {
            return deviceDate;
        }

    }

}
