package com.newland.me.swipe2;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;

/**
 * Simpos 加密读磁道
 */
@CommandEntity(code = { CommandCodes.SWIPER, CommandCodes.SWIPER_SIMPOS_READ }, responseClass = SwiperSimposReadRequest.SwiperSimposReadResponse.class)
public class SwiperSimposReadRequest extends BaseSession {

	@CommandField(name = "读取模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
	private byte readModel;
	@CommandField(name = "密钥索引", index = 1, maxLength = 1, minLength = 1, codec = IntCodec.class)
	private int keyIndex;
	@CommandField(name = "工作密钥", index = 2, maxLength = 24, codec = ByteArrayCodec.class)
	private byte[] workingKey;
	@CommandField(name = "操作信息", index = 3, maxLength = 256, codec = ByteArrayCodec.class)
	private byte[] operInfo;
	@CommandField(name = "终端标识", index = 4, maxLength = 64, codec = StringCodec2.class)
	private String posIdentify;

	public SwiperSimposReadRequest(SwiperReadModel[] readModels, TrackSecurityPaddingType padding, WorkingKey wk,
			byte[] operInfo, String pinMode, String posIdentify) {
		this.readModel = SwiperPlainReadRequest.encodeReadModels(readModels);
		this.keyIndex = wk == null ? 0 : wk.getIndex();
		this.workingKey = wk == null || wk.getWk() == null ? new byte[0] : wk.getWk();
		this.operInfo = operInfo == null ? new byte[0] : operInfo;
		this.posIdentify = posIdentify;
	}

	@ResponseEntity
	public static class SwiperSimposReadResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "结果", index = 0, maxLength = 1, minLength = 1, codec = WorkKeyRequest.ResultTypeCodec.class)
		private SwipResultType resultType;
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
		@CommandField(name = "KSN", index = 6, maxLength = 32, codec = ByteArrayCodec.class)
		private byte[] ksn;
		@CommandField(name = "有效期", index = 7, maxLength = 4, minLength = 4, codec = ByteArrayCodec.class)
		private byte[] validDate;
		@CommandField(name = "服务代码", index = 8, maxLength = 3, minLength = 3, codec = ByteArrayCodec.class)
		private byte[] serviceCode;
		@CommandField(name = "附加信息", index = 9, maxLength = 256, codec = ByteArrayCodec.class)
		private byte[] extInfo;

		public SwipResultType getResultType() {
			return resultType;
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

		public byte[] getKsn() {
			return ksn;
		}

		public byte[] getValidDate() {
			return validDate;
		}

		public byte[] getServiceCode() {
			return serviceCode;
		}

		public byte[] getExtInfo() {
			return extInfo;
		}
	}
}
