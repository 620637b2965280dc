/*
 * Sends one step of an application or firmware update under command code {0x1D, 0x09}: a one-byte
 * request state followed by a content block of up to 1024 bytes. The second constructor cuts that
 * block from a larger image, which lets a caller walk an image chunk by chunk by moving offset.
 * UpdateAppInfo decodes the reply as a one-byte state, a two-byte response code and a fixed
 * 20-byte hash.
 */
package com.newland.me.device;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.UpdateAppRespCodec;
import com.newland.me.message.codec.UpdateAppStateCodec;
import com.newland.mtype.module.common.manage.UpdateAppRespCode;
import com.newland.mtype.module.common.manage.UpdateAppState;
import com.newland.mtypex.protocol.CommandDefinition;
import com.newland.mtypex.protocol.InstructionField;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 设备升级指令
 */
@CommandDefinition(commandCode = {0x1D, 0x09}, responseClass = UpdateApp.UpdateAppInfo.class)
public class UpdateApp extends BaseSession {
    @InstructionField(description = "请求状态", index = 0, maxLen = 1, fixLen = 1, codec = UpdateAppStateCodec.class)
    private UpdateAppState requestState;
    @InstructionField(description = "应用/固件内容", index = 1, maxLen = 1024, codec = ByteArrayCodec.class)
    private byte[] content;

    public UpdateApp(UpdateAppState requestState, byte[] content) {
        this.requestState = requestState;
        this.content = content;
    }

    /**
     * 取 source 中自 offset 起的 length 个字节作为内容
     */
    public UpdateApp(UpdateAppState requestState, byte[] source, int offset,
                     int length) {
        this.requestState = requestState;
        // When source is null, offset is negative or length is not positive, content is left null
        // instead of throwing. Otherwise System.arraycopy throws IndexOutOfBoundsException if
        // offset + length runs past source.length. Example: a 3000-byte source with offset 2048
        // and length 952 copies its last 952 bytes.
        if (source != null && offset >= 0 && length > 0) {
            this.content = new byte[length];
            System.arraycopy(source, offset, content, 0, length);
        }
    }

    @com.newland.mtypex.protocol.ResponseDefinition
    public static class UpdateAppInfo extends com.newland.mtypex.protocol.AbstractResponse {

        @com.newland.mtypex.protocol.InstructionField(description = "响应状态", index = 0, maxLen = 1, fixLen = 1, codec = UpdateAppStateCodec.class)
        private UpdateAppState state;

        @com.newland.mtypex.protocol.InstructionField(description = "响应码", index = 1, maxLen = 2, fixLen = 2, codec = UpdateAppRespCodec.class)
        private UpdateAppRespCode code;

        @com.newland.mtypex.protocol.InstructionField(description = "哈希值", index = 2, maxLen = 20, fixLen = 20, codec = ByteArrayCodec.class)
        private byte[] hash;

        /**
         * @return the state
         */
        public UpdateAppState getState() {
            return state;
        }

        /**
         * @return the code
         */
        public UpdateAppRespCode getCode() {
            return code;
        }

        /**
         * @return the hash
         */
        public byte[] getHash() {
            // Returns the internal array itself, so changes made by the caller alter the response.
            return hash;
        }

    }

}
