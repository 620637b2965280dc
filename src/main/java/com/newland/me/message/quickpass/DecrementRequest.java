package com.newland.me.message.quickpass;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtype.module.common.quickpass.QPKeyMode;
import com.newland.me.message.codec.EnumCodec;
import com.newland.me.message.codec.ByteCodec;

/**
 * M1卡减值
 */
@CommandEntity(code = { CommandCodes.QUICKPASS, CommandCodes.QP_DECREMENT }, responseClass = DecrementRequest.Result.class)
public class DecrementRequest extends BaseSession {

	@CommandField(name = "sector", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int sector;
	@CommandField(name = "data", index = 1, maxLength = 4, minLength = 4, codec = ByteArrayCodec.class)
	private byte[] data;

	public DecrementRequest(int sector, byte[] data) {
		this.sector = sector;
		this.data = data;
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
