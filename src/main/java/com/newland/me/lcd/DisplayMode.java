/*
 * Sets the LCD display mode under command code {-95, 2}, where -95 is the signed-byte form of
 * 0xA1. The DispType passed to the constructor is the only request field, one fixed byte produced
 * by DisplayModeConverter.
 */
package com.newland.me.lcd;

import com.newland.me.message.codec.DisplayModeConverter;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 设置显示模式
 */
@CommandDefinition(commandCode = {-95, 2}, responseClass = DisplayMode.DisplayModeInfo.class)
public class DisplayMode extends BaseSession {
    @InstructionField(description = "显示模式", index = 0, maxLen = 1, fixLen = 1, codec = DisplayModeConverter.class)
    private DispType dispType;

    @com.newland.mtypex.protocol.ResponseDefinition
    public static class DisplayModeInfo extends com.newland.mtypex.protocol.AbstractResponse {

    }

    public DisplayMode(DispType dispType) {
        this.dispType = dispType;
    }
}
