/*
 * Base packet model holding an ordered list of field descriptors; getSegments and
 * getFieldDescriptors both return that same list reference rather than a copy.
 */
package com.newland.mtypex.b.packet;

import java.util.List;

/**
 * 解析出来的数据包模型
 */
public abstract class PacketBase {
    private final List<FieldDescriptor> segments;

    public PacketBase(List<FieldDescriptor> segments) {
        this.segments = segments;
    }

    /**
     * Get the field descriptors
     *
     * @return {@link List}
     */
    public List<FieldDescriptor> getSegments() {
        return segments;
    }

    public List<FieldDescriptor> getFieldDescriptors() {
        return segments;
    }
}
