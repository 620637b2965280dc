package com.newland.mtypex.command;

import com.newland.mtypex.packet.DecodedPacket;
import com.newland.mtypex.protocol.Response;

/**
 * 设备响应的根类; 失败的响应只带异常
 */
public class CommandResponse implements Response, DecodedPacket {

	private static final long serialVersionUID = 1L;

	private Throwable exception;

	public static CommandResponse failed(Throwable exception) {
		CommandResponse response = new CommandResponse();
		response.exception = exception;
		return response;
	}

	@Override
	public boolean isSuccess() {
		return exception == null;
	}

	@Override
	public boolean isCanceled() {
		return false;
	}

	@Override
	public Throwable getException() {
		return exception;
	}
}
