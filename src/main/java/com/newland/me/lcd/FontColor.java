/*
 * Sets the LCD font color under command code {-95, 13}. ColorConverter turns the Color into two
 * fixed bytes, and ByteCodec follows it with a one-byte mode written as-is. FontColorInfo, which
 * has no fields, is the declared reply.
 */
package com.newland.me.lcd;

import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.ColorConverter;
import com.newland.mtype.module.common.lcd.Color;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 设置字体颜色
 */
@CommandDefinition(commandCode = {-95, 13}, responseClass = FontColor.FontColorInfo.class)
public class FontColor extends BaseSession {
    @InstructionField(description = "颜色值", index = 0, maxLen = 2, fixLen = 2, codec = ColorConverter.class)
    private Color color;
    @InstructionField(description = "字体颜色模式",
            index = 1,
            maxLen = 1, fixLen = 1, codec = ByteCodec.class)
    private byte type;

    @com.newland.mtypex.protocol.ResponseDefinition
    public static class FontColorInfo extends com.newland.mtypex.protocol.AbstractResponse {

    }

    // Neither argument is checked; type goes out as the raw byte given.
    public FontColor(Color color, byte type) {
        this.color = color;
        this.type = type;
    }

}
