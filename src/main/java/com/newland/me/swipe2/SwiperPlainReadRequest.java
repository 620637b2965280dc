package com.newland.me.swipe2;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.RespCodeCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;

/**
 * 明文读磁道: 读取模式为磁道位图(位0..2 = 1..3磁道)
 */
@CommandEntity(code = { CommandCodes.SWIPER, CommandCodes.SWIPER_PLAIN_READ }, responseClass = SwiperPlainReadRequest.SwiperPlainReadResponse.class)
public class SwiperPlainReadRequest extends BaseSession {

	@CommandField(name = "读取模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
	private byte readModel;

	public SwiperPlainReadRequest(SwiperReadModel[] readModels) {
		this.readModel = encodeReadModels(readModels);
	}

	static byte encodeReadModels(SwiperReadModel[] readModels) {
		int mask = 0;
		for (SwiperReadModel model : readModels) {
			mask |= 1 << model.ordinal();
		}
		return (byte) mask;
	}

	@ResponseEntity
	public static class SwiperPlainReadResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "响应码", index = 0, maxLength = 1, minLength = 1, codec = RespCodeCodec.class)
		private SwipRespCode respCode;
		@CommandField(name = "磁道指示位", index = 1, maxLength = 1, minLength = 1, codec = ByteCodec.class)
		private byte trackBits;
		@CommandField(name = "1磁道", index = 2, maxLength = 256, codec = ByteArrayCodec.class)
		private byte[] firstTrackData;
		@CommandField(name = "2磁道", index = 3, maxLength = 256, codec = ByteArrayCodec.class)
		private byte[] secondTrackData;
		@CommandField(name = "3磁道", index = 4, maxLength = 256, codec = ByteArrayCodec.class)
		private byte[] thirdTrackData;
		@CommandField(name = "主账号", index = 5, maxLength = 32, codec = StringCodec2.class)
		private String account;

		public SwipRespCode getRespCode() {
			return respCode;
		}

		public SwiperReadModel[] getReadModels() {
			return WorkKeyRequest.CardDataResponse.parseReadModels(trackBits);
		}

		public byte[] getFirstTrackData() {
			return firstTrackData;
		}

		public byte[] getSecondTrackData() {
			return secondTrackData;
		}

		public byte[] getThirdTrackData() {
			return thirdTrackData;
		}

		public Account getAccount() {
			return new Account(account, null);
		}
	}
}
