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
 * 取消设备正在执行的指令; 被取消的指令以状态码06结束
 */
@CommandEntity(code = { CommandCodes.DEVICE, CommandCodes.DEVICE_CANCEL }, responseClass = CancelRequest.Result.class)
public class CancelRequest extends BaseSession {


	public CancelRequest() {
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
