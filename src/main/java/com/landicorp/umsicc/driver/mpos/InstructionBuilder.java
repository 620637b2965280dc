package com.landicorp.umsicc.driver.mpos;

public class InstructionBuilder {
	private byte header;
	private byte commandClass;
	private byte commandCode;
	private byte parameter;
	private byte[] data;
	private byte tail;

	public void setHeader(byte header) {
		this.header = header;
	}

	public void setCommandClass(byte commandClass) {
		this.commandClass = commandClass;
	}

	public void setCommandCode(byte commandCode) {
		this.commandCode = commandCode;
	}

	public void setParameter(byte parameter) {
		this.parameter = parameter;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setTail(byte tail) {
		this.tail = tail;
	}

	public Instruction build() {
		return new Instruction(header, commandClass, commandCode, parameter, data, tail);
	}
}
