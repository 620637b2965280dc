package com.newland.me.message.device;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;

/**
 * 设备复位到待机状态
 */
@CommandEntity(code = { CommandCodes.DEVICE, CommandCodes.DEVICE_RESET }, responseClass = ResetRequest.Result.class)
public class ResetRequest extends BaseSession {


	public ResetRequest() {
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
