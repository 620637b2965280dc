/*
 * Describes a PIN-entry command and its reply. The outer class holds the two request values, each
 * tagged with its field index, length and codec. The class annotation ties command code {0x1A,
 * 0x21} to the nested result type. The nested result holds the decoded reply fields.
 */
package com.newland.me.pin;

import com.newland.me.message.CommonRequest;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.RespKeyCodec;
import com.newland.mtype.module.common.pin.PinInputRespKey;
import com.newland.mtypex.command.CommandEntity;
import com.newland.mtypex.command.CommandRequest;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.InstructionField;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.AbstractSession;

/**
 * 输密参数及解析结果
 */
@CommandEntity(code = {0x1A, 0x21}, responseClass = PinInputParams.PinInputResult.class)
public class PinInputParams extends AbstractSession {

    /**
     * 输入密码的最大长度
     */
    @InstructionField(name = "输入密码的最大长度", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int pinMaxLen;

    /**
     * 密码超时时间
     */
    @InstructionField(name = "超时时间", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
    private int timeOut;

    // Only stores the values; each is declared as a one-byte field, with the length at index 0 and
    // the timeout at index 1.
    public PinInputParams(int pinMaxLen, int timeOut) {
        this.pinMaxLen = pinMaxLen;
        this.timeOut = timeOut;
    }

    // Builds a new CommonRequest on every call rather than reusing one.
    @Override
    public CommandRequest getDevice() {
        return new CommonRequest();
    }

    // Declared reply layout in index order: key 1 byte, random number 8, length 1, PIN block 8, so
    // 18 bytes in all.
    @ResponseEntity
    public static class PinInputResult extends CommandResponse {
        /**
         * 返回的功能键
         */
        @InstructionField(name = "返回的功能键", index = 0, maxLength = 1, minLength = 1, codec = RespKeyCodec.class)
        private PinInputRespKey resultKey;

        /**
         * 随机数
         */
        @InstructionField(name = "随机数", index = 1, maxLength = 8, minLength = 8, codec = ByteArrayCodec.class)
        private byte[] randomNum;

        /**
         * 加密后的密码长度
         */
        @InstructionField(name = "加密后的密码长度", index = 2, maxLength = 1, minLength = 1, codec = IntCodec.class)
        private int encryptLen;

        /**
         * 加密后的PIN数据
         */
        @InstructionField(name = "加密后的PIN BLOCK", index = 3, maxLength = 8, minLength = 8, codec = ByteArrayCodec.class)
        private byte[] pinBlock;

        public PinInputRespKey getResultKey() {
            return resultKey;
        }

        /**
         * Returns the held array itself, so callers share it.
         */
        public byte[] getRandomNum() {
            return randomNum;
        }

        public int getEncryptLen() {
            return encryptLen;
        }

        /**
         * Also returns the held array, not a copy.
         */
        public byte[] getPinBlock() {
            return pinBlock;
        }
    }

}
