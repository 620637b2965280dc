/*
 * Carries an arbitrary byte payload to the device under command code {0x1D, 0x0A} and reads a byte
 * payload back into CustomResponse. Both fields are declared variable length with a 1024-byte
 * maximum and no fixed length, unlike the fixed-width fields of the other commands.
 */
package com.newland.me.device;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.protocol.ResponseDefinition;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 自定义请求
 */
@CommandDefinition(commandCode = {0x1D, 0x0A}, responseClass = CustomRequest.CustomResponse.class)
public class CustomRequest extends BaseSession {

    @InstructionField(description = "请求的任意内容", index = 0, maxLen = 1024, codec = ByteArrayCodec.class)
    private byte[] requestContent;

    /**
     * 构造函数
     *
     * @param requestContent 请求的任意内容
     */
    public CustomRequest(byte[] requestContent) {
        // The array reference is kept, not copied, so later changes by the caller show in the
        // request.
        this.requestContent = requestContent;
    }

    @ResponseDefinition
    public static class CustomResponse extends com.newland.mtypex.protocol.AbstractResponse {
        @InstructionField(description = "回响内容", index = 0, maxLen = 1024, codec = ByteArrayCodec.class)
        private byte[] requestContent;

        public void setResponseContent(byte[] requestContent) {
            this.requestContent = requestContent;
        }

        public byte[] getResponseContent() {
            return requestContent;
        }
    }

}
