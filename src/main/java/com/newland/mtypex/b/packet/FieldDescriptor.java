package com.newland.mtypex.b.packet;

import com.newland.mtypex.codec.ObjectCodec;
import com.newland.mtypex.protocol.FieldHandler;

import java.lang.reflect.Field;

/**
 * 数据包字段的描述
 */
public class FieldDescriptor {
    /**
     * All values are set once in the constructor; there are no setters.
     */
    private final String name;
    private final Field field;
    private final int id;
    private final byte[] defaultBytes;
    private final ObjectCodec codec;
    private final int length;
    private final FieldHandler handler;
    private final byte flags;
    private final int position;

    public FieldDescriptor(String name, int id, byte[] defaultBytes, Field field, ObjectCodec codec,
                           int position, int length, FieldHandler handler, byte flags) {
        this.name = name;
        this.id = id;
        this.defaultBytes = defaultBytes;
        this.field = field;
        this.codec = codec;
        this.position = position;
        this.length = length;
        this.flags = flags;
        this.handler = handler;
    }

    /**
     * Get data string related to a field name
     *
     * @return {@link String}
     */
    public String getName() {
        return name;
    }

    public Field getField() {
        return field;
    }

    public int getId() {
        return id;
    }

    /**
     * Get default data bytes
     *
     * @return byte[]
     */
    public byte[] getDefaultBytes() {
        // Returns the stored array itself, so a caller that writes into it changes this
        // descriptor.
        return defaultBytes;
    }

    /**
     * Get binary encoder
     *
     * @return {@link ObjectCodec}
     */
    public ObjectCodec getCodec() {
        return codec;
    }

    /**
     * Get data length
     *
     * @return int
     */
    public int getLength() {
        return length;
    }

    /**
     * Get a customized handler
     *
     * @return {@link FieldHandler}
     */
    public FieldHandler getHandler() {
        return handler;
    }

    /**
     * Get flags of a field
     *
     * @return byte
     */
    public byte getFlags() {
        return flags;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Bit 0 of flags marks a fixed-length field. For example, length 8 with flags 0x01 gives 8,
     * and with flags 0x02 gives 0.
     */
    public int getFixedLength() {
        return (flags & 1) != 0 ? length : 0;
    }

    /**
     * Returns length whether or not bit 0 of flags is set, unlike getFixedLength.
     */
    public int getMaxLength() {
        return length;
    }
}
