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
 * IC卡上电, 返回ATR
 */
@CommandEntity(code = { CommandCodes.ICCARD, CommandCodes.IC_POWER_ON }, responseClass = ICCardPowerOnRequest.PowerOnResponse.class)
public class ICCardPowerOnRequest extends BaseSession {

	@CommandField(name = "slot", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int slot;
	@CommandField(name = "cardType", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int cardType;

	public ICCardPowerOnRequest(int slot, int cardType) {
		this.slot = slot;
		this.cardType = cardType;
	}

	@ResponseEntity
	public static class PowerOnResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "atr", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] atr;

		public byte[] getAtr() {
			return atr;
		}

	}
}
