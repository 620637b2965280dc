/*
 * Result of parsing a request: the raw payload bytes plus header and footer packet models, on top
 * of the inherited field descriptors.
 */
package com.newland.mtypex.b.packet;

import java.util.List;

/**
 * 数据包解析结果
 * <li>Data include: payload data, header, footer and arguments
 */
public class ParsedPacket extends PacketBase {
    private final byte[] payload;
    private final ClassPacket header;
    private final ClassPacket footer;

    public ParsedPacket(byte[] payload, ClassPacket header, ClassPacket footer, List<FieldDescriptor> segments) {
        super(segments);
        this.payload = payload;
        this.header = header;
        this.footer = footer;
    }

    /**
     * FramedConnection copies the first two of these bytes into each outgoing frame as its command
     * code.
     */
    public byte[] getPayload() {
        return payload;
    }

    public ClassPacket getHeader() {
        return header;
    }

    public ClassPacket getFooter() {
        return footer;
    }
}
