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
 * 非接CPU卡APDU
 */
@CommandEntity(code = { CommandCodes.QUICKPASS, CommandCodes.QP_CALL }, responseClass = CallRequest.CallResponse.class)
public class CallRequest extends BaseSession {

	@CommandField(name = "inputData", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] inputData;

	public CallRequest(byte[] inputData) {
		this.inputData = inputData;
	}

	@ResponseEntity
	public static class CallResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "responseData", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] responseData;

		public byte[] getResponseData() {
			return responseData;
		}

	}
}
