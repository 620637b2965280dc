package com.newland.mtype.module.common.swiper;

/**
 * 磁道读取结果(带KSN和随机数)
 */
public class ReadSwiperResult extends SwipResult {

	private String validDate;
	private String serviceCode;
	private byte[] ksn;
	private byte[] random;

	public ReadSwiperResult(SwipRespCode respCode) {
		super(respCode);
	}

	public ReadSwiperResult(SwipRespCode respCode, SwiperReadModel[] readModels, byte[] firstTrackData,
			byte[] secondTrackData, byte[] thirdTrackData, Account account, String validDate, String serviceCode,
			byte[] ksn, byte[] random, byte[] extInfo) {
		super(readModels, firstTrackData, secondTrackData, thirdTrackData, account, extInfo);
		this.validDate = validDate;
		this.serviceCode = serviceCode;
		this.ksn = ksn;
		this.random = random;
	}

	public String getValidDate() {
		return validDate;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public byte[] getKsn() {
		return ksn;
	}

	public byte[] getRandom() {
		return random;
	}
}
