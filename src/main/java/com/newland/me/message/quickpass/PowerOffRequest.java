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
 * 非接卡下电
 */
@CommandEntity(code = { CommandCodes.QUICKPASS, CommandCodes.QP_POWER_OFF }, responseClass = PowerOffRequest.Result.class)
public class PowerOffRequest extends BaseSession {

	@CommandField(name = "qpassType", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int qpassType;

	public PowerOffRequest(int qpassType) {
		this.qpassType = qpassType;
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
