package com.newland.mtypex.protocol;

import com.newland.mtypex.packet.EncodablePacket;

/**
 * 发往设备的指令
 */
public interface Request extends EncodablePacket {
}
