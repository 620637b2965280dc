package com.newland.me.message.lcd;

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
 * 清屏
 */
@CommandEntity(code = { CommandCodes.LCD, CommandCodes.LCD_CLEAR }, responseClass = ClearScreenRequest.Result.class)
public class ClearScreenRequest extends BaseSession {


	public ClearScreenRequest() {
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
