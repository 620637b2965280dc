/*
 * Packet model that pairs a list of field descriptors with the Response subclass it describes;
 * getTargetClass and getPacketClass both return that same class.
 */
package com.newland.mtypex.b.packet;

import com.newland.mtypex.protocol.Response;

import java.util.List;

/**
 * Packet model bound to a response class
 */
public class ClassPacket extends PacketBase {

    private Class<? extends Response> targetClass;

    public ClassPacket(Class<? extends Response> targetClass, List<FieldDescriptor> segments) {
        super(segments);
        this.targetClass = targetClass;
    }

    public Class<? extends Response> getTargetClass() {
        return targetClass;
    }

    public Class<? extends Response> getPacketClass() {
        return targetClass;
    }
}
