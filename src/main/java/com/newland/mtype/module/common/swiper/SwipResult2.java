package com.newland.mtype.module.common.swiper;

/**
 * 刷卡结果(可带KSN, 有效期, 服务码)
 */
public class SwipResult2 {

	private final SwipResultType rsltType;
	private SwiperReadModel[] readModels;
	private byte[] firstTrackData;
	private byte[] secondTrackData;
	private byte[] thirdTrackData;
	private Account account;
	private byte[] extInfo;
	private byte[] ksn;
	private byte[] validDate;
	private byte[] serviceCode;

	public SwipResult2(SwipResultType rsltType) {
		this.rsltType = rsltType;
	}

	public SwipResult2(SwiperReadModel[] readModels, byte[] firstTrackData, byte[] secondTrackData, byte[] thirdTrackData,
			Account account, byte[] extInfo, byte[] ksn, byte[] validDate, byte[] serviceCode, byte[] extInfo2) {
		this.rsltType = SwipResultType.SUCCESS;
		this.readModels = readModels;
		this.firstTrackData = firstTrackData;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
		this.account = account;
		this.extInfo = extInfo2 != null ? extInfo2 : extInfo;
		this.ksn = ksn;
		this.validDate = validDate;
		this.serviceCode = serviceCode;
	}

	public SwipResultType getRsltType() {
		return rsltType;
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

	public byte[] getKsn() {
		return ksn;
	}

	public byte[] getValidDate() {
		return validDate;
	}

	public byte[] getServiceCode() {
		return serviceCode;
	}
}
