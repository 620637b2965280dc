/*
 * Base connection that gives each instance an id string and hands request packing, request parsing
 * and response decoding to the PacketCodec it was built with.
 */
package com.newland.mtypex.c.session;

import com.newland.mtype.util.SimIdGenerator;
import com.newland.mtypex.protocol.PacketCodec;
import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;
import com.newland.mtypex.b.packet.ParsedPacket;

public abstract class BaseConnection implements Connection {

	private final static Object ID_LOCK = new Object();

	/**
	 * Must stay declared before id: instance fields initialize in textual order, and the id
	 * initializer reads this generator.
	 */
	private SimIdGenerator idGenerator = new SimIdGenerator(999L);

	private final String id = "DEVICE_CONN_" + idGenerator.getId(ID_LOCK);

	private PacketCodec packetCodec;

	public BaseConnection(PacketCodec packetCodec) {
		this.packetCodec = packetCodec;
	}

	/**
	 * FramedConnection uses unpackResponse for final responses and decodeResponse for the
	 * intermediate responses it passes to listeners.
	 */
	protected <T extends Request> Response unpackResponse(T device, byte[] payload) {
		return packetCodec.unpackResponse(device, payload);
	}

	protected <T extends Request> byte[] packRequest(T device) {
		return packetCodec.packRequest(device);
	}

	protected <T extends Request> ParsedPacket parseRequest(T device) {
		return packetCodec.parseRequest(device);
	}

	protected <T extends Request> Response decodeResponse(T device, byte[] body) {
		return packetCodec.decodeResponse(device, body);
	}

	@Override
	public String getId() {
		return id;
	}

}
