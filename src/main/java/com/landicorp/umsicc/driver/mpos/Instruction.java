package com.landicorp.umsicc.driver.mpos;

/**
 * 发往终端的指令：LEN(2) | CLA INS P1 P2 | Lc(2) | DATA | Le
 */
public class Instruction {
	private final byte header;
	private final byte commandClass;
	private final byte commandCode;
	private final byte parameter;
	private final byte[] data;
	private final byte tail;

	Instruction(byte header, byte commandClass, byte commandCode, byte parameter, byte[] data, byte tail) {
		this.header = header;
		this.commandClass = commandClass;
		this.commandCode = commandCode;
		this.parameter = parameter;
		this.data = data == null ? new byte[0] : data;
		this.tail = tail;
	}

	public byte[] toBytes() {
		int len = 4 + 2 + data.length + 1;
		byte[] out = new byte[2 + len];
		out[0] = (byte) (len >> 8);
		out[1] = (byte) len;
		out[2] = header;
		out[3] = commandClass;
		out[4] = commandCode;
		out[5] = parameter;
		out[6] = (byte) (data.length >> 8);
		out[7] = (byte) data.length;
		System.arraycopy(data, 0, out, 8, data.length);
		out[out.length - 1] = tail;
		return out;
	}
}
