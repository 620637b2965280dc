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
 * M1卡读块
 */
@CommandEntity(code = { CommandCodes.QUICKPASS, CommandCodes.QP_READ_BLOCK }, responseClass = ReadBlockRequest.ReadBlockResponse.class)
public class ReadBlockRequest extends BaseSession {

	@CommandField(name = "sector", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int sector;

	public ReadBlockRequest(int sector) {
		this.sector = sector;
	}

	@ResponseEntity
	public static class ReadBlockResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "blockData", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] blockData;

		public byte[] getBlockData() {
			return blockData;
		}

	}
}
