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
 * M1卡装载密钥
 */
@CommandEntity(code = { CommandCodes.QUICKPASS, CommandCodes.QP_LOAD_KEY }, responseClass = LoadKeyRequest.Result.class)
public class LoadKeyRequest extends BaseSession {

	@CommandField(name = "keyMode", index = 0, maxLength = 1, minLength = 1, codec = KeyModeCodec.class)
	private QPKeyMode keyMode;
	@CommandField(name = "sector", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int sector;

	public LoadKeyRequest(QPKeyMode keyMode, int sector) {
		this.keyMode = keyMode;
		this.sector = sector;
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}

	/** 密钥类型: 0x60 KEY_A, 0x61 KEY_B */
	public static class KeyModeCodec extends EnumCodec {
		public KeyModeCodec() {
			super(QPKeyMode.class, new byte[][] { { 0x60 }, { 0x61 } });
		}
	}
}
