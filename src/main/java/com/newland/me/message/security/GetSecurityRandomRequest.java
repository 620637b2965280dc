package com.newland.me.message.security;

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
 * 取设备安全随机数(8字节)
 */
@CommandEntity(code = { CommandCodes.SECURITY, CommandCodes.SECURITY_RANDOM }, responseClass = GetSecurityRandomRequest.SecurityRandomResponse.class)
public class GetSecurityRandomRequest extends BaseSession {



	@ResponseEntity
	public static class SecurityRandomResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "随机数", index = 0, maxLength = 8, minLength = 8, codec = ByteArrayCodec.class)
		private byte[] random;

		public byte[] getRandom() {
			return random;
		}

	}
}
