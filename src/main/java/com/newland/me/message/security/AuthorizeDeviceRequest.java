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
 * 设备认证: 送随机数, 设备返回结果码(2字节)及认证数据
 */
@CommandEntity(code = { CommandCodes.SECURITY, CommandCodes.SECURITY_AUTHORIZE }, responseClass = AuthorizeDeviceRequest.AuthorizeDeviceResponse2.class)
public class AuthorizeDeviceRequest extends BaseSession {

	@CommandField(name = "认证数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] infoTagData;

	public AuthorizeDeviceRequest(byte[] infoTagData) {
		this.infoTagData = infoTagData;
	}

	@ResponseEntity
	public static class AuthorizeDeviceResponse2 extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "结果码", index = 0, maxLength = 2, minLength = 2, codec = ByteArrayCodec.class)
		private byte[] resultCode;
		@CommandField(name = "认证输出", index = 1, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] resultData;

		public byte[] getResultCode() {
			return resultCode;
		}

		public byte[] getResultData() {
			return resultData;
		}

	}
}
