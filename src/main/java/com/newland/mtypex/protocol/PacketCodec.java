package com.newland.mtypex.protocol;

import com.newland.mtypex.b.packet.ParsedPacket;

/**
 * 指令与报文体的编解码
 */
public interface PacketCodec {

	byte[] packRequest(Request request);

	ParsedPacket parseRequest(Request request);

	Response unpackResponse(Request request, byte[] body);

	Response decodeResponse(Request request, byte[] body);
}
