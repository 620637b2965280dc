package com.newland.me.message.iccard;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.me.message.codec.EnumCodec;

/**
 * IC卡APDU
 */
@CommandEntity(code = { CommandCodes.ICCARD, CommandCodes.IC_CALL }, responseClass = ICCardCallRequest.CallResponse.class)
public class ICCardCallRequest extends BaseSession {

	@CommandField(name = "slot", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int slot;
	@CommandField(name = "cardType", index = 1, maxLength = 1, minLength = 1, codec = CardTypeCodec.class)
	private ICCardType cardType;
	@CommandField(name = "apdu", index = 2, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] apdu;

	public ICCardCallRequest(int slot, ICCardType cardType, byte[] apdu) {
		this.slot = slot;
		this.cardType = cardType;
		this.apdu = apdu;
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

	/** 卡类型: 序号 */
	public static class CardTypeCodec extends EnumCodec {
		public CardTypeCodec() {
			super(ICCardType.class, new byte[][] {});
		}
	}
}
