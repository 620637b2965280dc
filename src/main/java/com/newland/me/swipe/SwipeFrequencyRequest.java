/*
 * Sends buzzer settings to the device as four fixed two-byte fields in this order: count,
 * frequency, duration of each beep and gap between beeps. The constructor converts each int with
 * ISOUtils.intToBytes, and the reply carries no fields.
 */
package com.newland.me.swipe;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 蜂鸣参数请求实体类
 */
@CommandEntity(code = { 0x1D, 0X01 }, responseClass = SwipeFrequencyRequest.SwipeFrequencyResult.class)
public class SwipeFrequencyRequest extends BaseSession {

    @CommandField(name = "蜂鸣次数", index = 0, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] count;
    @CommandField(name = "蜂鸣频率", index = 1, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] frequency;
    @CommandField(name = "每次蜂鸣时间", index = 2, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] sweepTime;
    @CommandField(name = "两次蜂鸣时间间隔", index = 3, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
    byte[] intervalTime;

    /**
     * 
     * @param count   蜂鸣次数
     * @param frequency  蜂鸣频率
     * @param sweepTime 每次蜂鸣时间
     * @param intervalTime 两次蜂鸣时间间隔
     */
    public SwipeFrequencyRequest(int count, int frequency, int sweepTime, int intervalTime) {
        super();
        // Each field has a fixed length of two, so every value is requested as exactly two bytes;
        // for example, a count of 3 becomes a two-byte array.
        this.count = ISOUtils.intToBytes(count, 2, true);
        this.frequency = ISOUtils.intToBytes(frequency, 2, true);
        this.sweepTime = ISOUtils.intToBytes(sweepTime, 2, true);
        this.intervalTime = ISOUtils.intToBytes(intervalTime, 2, true);
    }

    @ResponseEntity
    public static class SwipeFrequencyResult extends CommandResponse {
    }
}
