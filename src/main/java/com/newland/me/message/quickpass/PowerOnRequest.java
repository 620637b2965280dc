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
import com.newland.mtype.module.common.quickpass.QPCardType;

/**
 * 非接卡上电
 */
@CommandEntity(code = { CommandCodes.QUICKPASS, CommandCodes.QP_POWER_ON }, responseClass = PowerOnRequest.PowerOnResponse.class)
public class PowerOnRequest extends BaseSession {

	@CommandField(name = "qpType", index = 0, maxLength = 1, minLength = 1, codec = CardTypeCodec.class)
	private QPCardType qpType;
	@CommandField(name = "qpassType", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int qpassType;

	public PowerOnRequest(QPCardType qpType, int qpassType) {
		this.qpType = qpType;
		this.qpassType = qpassType;
	}

	@ResponseEntity
	public static class PowerOnResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "cardType", index = 0, maxLength = 1, minLength = 1, codec = CardTypeCodec.class)
		private QPCardType cardType;
		@CommandField(name = "cardSerialNo", index = 1, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] cardSerialNo;
		@CommandField(name = "atqa", index = 2, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] atqa;

		public QPCardType getCardType() {
			return cardType;
		}

		public byte[] getCardSerialNo() {
			return cardSerialNo;
		}

		public byte[] getAtqa() {
			return atqa;
		}

	}

	public static class CardTypeCodec extends EnumCodec {
		public CardTypeCodec() {
			super(QPCardType.class, new byte[][] {});
		}
	}
}
