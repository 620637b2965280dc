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
import com.newland.me.message.codec.StringCodec;

/**
 * 取密钥序列号: 返回的字节以十六进制串给出
 */
@CommandEntity(code = { CommandCodes.SECURITY, CommandCodes.SECURITY_KSN }, responseClass = GetKsnRequest.KsnResponse.class)
public class GetKsnRequest extends BaseSession {

	@CommandField(name = "类型", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int type;

	public GetKsnRequest(int type) {
		this.type = type;
	}

	@ResponseEntity
	public static class KsnResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "KSN", index = 0, maxLength = 64, codec = StringCodec.class)
		private String ksn;

		public String getKsn() {
			return ksn;
		}

	}
}
