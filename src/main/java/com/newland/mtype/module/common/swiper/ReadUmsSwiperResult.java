package com.newland.mtype.module.common.swiper;

import java.util.Arrays;

/**
 * 银商模式加密刷卡结果
 */
public class ReadUmsSwiperResult {

	private final SwipRespCode resultCode;
	private SwiperReadModel[] readModels;
	private byte[] firstTrackData;
	private byte[] secondTrackData;
	private byte[] thirdTrackData;
	private Account account;
	private byte[] secondTrackValidAndSeriveCode;
	private byte[] additionData;
	private String ksn;

	public ReadUmsSwiperResult(SwipRespCode resultCode) {
		this.resultCode = resultCode;
	}

	public ReadUmsSwiperResult(SwipRespCode resultCode, SwiperReadModel[] readModels, byte[] firstTrackData,
			byte[] secondTrackData, byte[] thirdTrackData, Account account, byte[] secondTrackValidAndSeriveCode,
			byte[] additionData, String ksn) {
		this.resultCode = resultCode;
		this.readModels = readModels;
		this.firstTrackData = firstTrackData;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
		this.account = account;
		this.secondTrackValidAndSeriveCode = secondTrackValidAndSeriveCode;
		this.additionData = additionData;
		this.ksn = ksn;
	}

	public SwipRespCode getResultCode() {
		return resultCode;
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

	public byte[] getSecondTrackValidAndSeriveCode() {
		return secondTrackValidAndSeriveCode;
	}

	public byte[] getAdditionData() {
		return additionData;
	}

	public String getKsn() {
		return ksn;
	}

	@Override
	public String toString() {
		return "ReadUmsSwiperResult[" + resultCode + "," + Arrays.toString(readModels) + "," + account + ",ksn=" + ksn + "]";
	}
}
