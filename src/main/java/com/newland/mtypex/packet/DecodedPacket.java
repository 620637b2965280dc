package com.newland.mtypex.packet;

/**
 * 由报文体解码出的对象
 */
public interface DecodedPacket {
}
