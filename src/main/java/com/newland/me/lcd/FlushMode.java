/*
 * Sets the LCD refresh mode under command code {-95, 3}. The FlushType given to the constructor is
 * sent as one fixed byte. The nested FlushModeOptions is the codec the field annotation names for
 * that conversion.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.me.message.codec.EnumCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 设置刷新模式
 */
@CommandDefinition(commandCode = {-95, 3}, responseClass = FlushMode.FlushModeInfo.class)
public class FlushMode extends BaseSession {
    @InstructionField(description = "刷新模式", index = 0, maxLen = 1, fixLen = 1, codec = FlushModeOptions.class)
    private FlushType flushType;

    @com.newland.mtypex.protocol.ResponseDefinition
    public static class FlushModeInfo extends com.newland.mtypex.protocol.AbstractResponse {

    }

    public FlushMode(FlushType flushType) {
        this.flushType = flushType;
    }

    public static class FlushModeOptions extends EnumCodec {

        public FlushModeOptions() {
            // Hands EnumCodec the FlushType class together with a table of one-byte codes, both
            // fixed here for every FlushMode request.
            super(FlushType.class, new byte[][]{new byte[]{0}, new byte[]{1}});
        }

    }

}
