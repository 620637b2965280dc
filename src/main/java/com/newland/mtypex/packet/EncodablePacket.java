package com.newland.mtypex.packet;

/**
 * 可编码为报文体的对象
 */
public interface EncodablePacket {
}
