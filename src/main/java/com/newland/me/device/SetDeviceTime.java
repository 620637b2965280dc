/*
 * Sets the device clock under command code {0x1D, 0x04}. The given Date is the single request
 * field, written as 14 fixed bytes by DateCodec, and SetDeviceTimeInfo, which has no fields, is
 * the declared reply.
 */
package com.newland.me.device;

import com.newland.me.message.codec.DateCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseDefinition;
import com.newland.mtypex.c.session.BaseSession;

import java.util.Date;

/**
 * 设置设备时间
 */
@CommandDefinition(commandCode = {0x1D, 0x04}, responseClass = SetDeviceTime.SetDeviceTimeInfo.class)
public class SetDeviceTime extends BaseSession {

    @InstructionField(description = "时间", index = 0, maxLen = 14, fixLen = 14, codec = DateCodec.class)
    private Date deviceDate;

    /**
     * @param deviceDate 需要设置时间
     */
    public SetDeviceTime(Date deviceDate) {
        // Stored without a null check; how a null Date is encoded is left to DateCodec.
        this.deviceDate = deviceDate;
    }

    @ResponseDefinition
    public static class SetDeviceTimeInfo extends com.newland.mtypex.protocol.AbstractResponse {

    }

}
