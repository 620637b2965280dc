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
 * IC卡下电
 */
@CommandEntity(code = { CommandCodes.ICCARD, CommandCodes.IC_POWER_OFF }, responseClass = ICCardPowerOffRequest.Result.class)
public class ICCardPowerOffRequest extends BaseSession {

	@CommandField(name = "slot", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int slot;
	@CommandField(name = "cardType", index = 1, maxLength = 1, minLength = 1, codec = CardTypeCodec.class)
	private ICCardType cardType;

	public ICCardPowerOffRequest(int slot, ICCardType cardType) {
		this.slot = slot;
		this.cardType = cardType;
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}

	/** 卡类型: 序号 */
	public static class CardTypeCodec extends EnumCodec {
		public CardTypeCodec() {
			super(ICCardType.class, new byte[][] {});
		}
	}
}
