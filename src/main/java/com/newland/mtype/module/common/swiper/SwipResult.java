package com.newland.mtype.module.common.swiper;

/**
 * 明文刷卡结果
 */
public class SwipResult {

	private final SwipRespCode respCode;
	private SwiperReadModel[] readModels;
	private byte[] firstTrackData;
	private byte[] secondTrackData;
	private byte[] thirdTrackData;
	private Account account;
	private byte[] extInfo;

	public SwipResult(SwipRespCode respCode) {
		this.respCode = respCode;
	}

	public SwipResult(SwiperReadModel[] readModels, byte[] firstTrackData, byte[] secondTrackData, byte[] thirdTrackData,
			Account account, byte[] extInfo) {
		this.respCode = SwipRespCode.SUCCESS;
		this.readModels = readModels;
		this.firstTrackData = firstTrackData;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
		this.account = account;
		this.extInfo = extInfo;
	}

	public SwipRespCode getRespCode() {
		return respCode;
	}

	public SwiperReadModel[] getReadModels() {
		return readModels;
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
		return account;
	}

	public byte[] getExtInfo() {
		return extInfo;
	}
}
