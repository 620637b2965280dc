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
 * 限时显示文字(GBK), 秒数到后恢复待机画面
 */
@CommandEntity(code = { CommandCodes.LCD, CommandCodes.LCD_DRAW }, responseClass = DrawTextRequest.Result.class)
public class DrawTextRequest extends BaseSession {

	@CommandField(name = "text", index = 0, maxLength = 1024, codec = StringCodec2.class)
	private String text;
	@CommandField(name = "seconds", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int seconds;

	public DrawTextRequest(String text, int seconds) {
		this.text = text;
		this.seconds = seconds;
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
