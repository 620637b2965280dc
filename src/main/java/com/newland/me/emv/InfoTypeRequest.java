/*
 * Asks the device for one kind of information, naming it with a single byte, and returns the reply
 * as raw bytes for the caller to interpret.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.EnumCodec;
import com.newland.mtype.module.common.emv.InfoType;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code = { 0x1C, 0X09 }, responseClass = InfoTypeRequest.InfoTypeResult.class)
public class InfoTypeRequest extends BaseSession {

	@CommandField(name = "信息类型", index = 0, maxLength = 1, minLength = 1, codec = InfoTypeTable.class)
	private InfoType infoType;

	public InfoTypeRequest(InfoType type) {
		this.infoType = type;
	}

	// Codec for the info-type field: it hands EnumCodec the InfoType class and a table of two
	// one-byte codes, 0x01 and 0x02, which fit the field's fixed length of one byte.
	public static class InfoTypeTable extends EnumCodec {

		public InfoTypeTable() {
			super(InfoType.class, new byte[][] { { 0x01 }, { 0x02 } });
		}

	}

	@ResponseEntity
	public static class InfoTypeResult extends CommandResponse {

		@CommandField(name = "交易相关数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] data;

		public byte[] getData() {
			return data;
		}

	}
}
