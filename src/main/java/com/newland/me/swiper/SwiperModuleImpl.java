/*
 * Reads magnetic-stripe track data in plain or encrypted form and maps each device reply into a
 * result object. Most reads go through the inherited executeWithTimeout with a 15-second limit;
 * readSwiperTrack uses execute. A success result is built from the track fields only when the
 * reply code is SUCCESS; otherwise the result holds just a failure code or type. readPlainResult
 * and readSimposResult turn a missing reply into SWIP_FAILED, while readPlainTrack,
 * readSwiperTrack and readTrack throw NullPointerException. readEncryptResult delegates to
 * readSimposResult.
 */
package com.newland.me.swiper;

import com.newland.me.swipe2.SwipeTrackRequest;
import com.newland.me.swipe2.SwiperPlainReadRequest;
import com.newland.me.swipe2.SwiperSimposReadRequest;
import com.newland.me.swipe2.WorkKeyRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.ReadSwiperResult;
import com.newland.mtype.module.common.swiper.ReadUmsSwiperResult;
import com.newland.mtype.module.common.swiper.SwipRespCode;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResult2;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.module.common.swiper.TrackSecurityPaddingType;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.util.concurrent.TimeUnit;

public class SwiperModuleImpl extends AbstractModule implements Swiper {
	
	public SwiperModuleImpl(BaseDevice session) {
		super(session);
	}
	
	@Override
	public String getExModuleType() {
		return null;
	}
	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_SWIPER;
	}
	@Override
	public boolean isStandardModule() {
		return true;
	}
	
	@Override
	public SwipResult2 readEncryptResult(SwiperReadModel[] agreement,
                                         WorkingKey workingKey, String pinMode) {
		// Delegates with no track padding and with null posIdentify and operInfo, so encrypted
		// reads share readSimposResult's timeout and failure mapping.
		return this.readSimposResult(agreement, TrackSecurityPaddingType.NONE, workingKey, null, null, pinMode);
	}
	
	/**
	 * Shared wait limit in seconds for each swiper read that uses executeWithTimeout.
	 */
	private static final int TIMEOUT_SECONDS = 15;
	@Override
	public SwipResult2 readPlainResult(SwiperReadModel[] agreement) {
		SwiperPlainReadRequest.SwiperPlainReadResponse res = (SwiperPlainReadRequest.SwiperPlainReadResponse)super.executeWithTimeout(new SwiperPlainReadRequest(agreement),
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		// Both a null reply and any non-SUCCESS code become SWIP_FAILED, so the specific response
		// code is not passed on, whereas readPlainTrack keeps it. The trailing nulls leave the
		// KSN, valid date, service code and extended info empty for plain reads.
		return res != null ? (res.getRespCode() == SwipRespCode.SUCCESS ? new SwipResult2(
				res.getReadModels(), res.getFirstTrackData(), res.getSecondTrackData(), res.getThirdTrackData(), res.getAccount(),null, null, null, null, null)
				: new SwipResult2(SwipResultType.SWIP_FAILED))
				: new SwipResult2(SwipResultType.SWIP_FAILED);
	}
	

	@Override
	public SwipResult readPlainTrack(SwiperReadModel[] agreement) {
		SwiperPlainReadRequest.SwiperPlainReadResponse res = (SwiperPlainReadRequest.SwiperPlainReadResponse)super.executeWithTimeout(new SwiperPlainReadRequest(agreement),
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if(res==null){
            throw new NullPointerException("response is null!");
        }
		// On failure the device's own SwipRespCode is kept in the SwipResult instead of being
		// collapsed to a single failure type.
		return res.getRespCode() == SwipRespCode.SUCCESS ? new SwipResult(
				res.getReadModels(), res.getFirstTrackData(), res.getSecondTrackData(), res.getThirdTrackData(), res.getAccount(), null)
				: new SwipResult(res.getRespCode());
	}

	@Override
	public SwipResult2 readSimposResult(SwiperReadModel[] agreement,
                                        TrackSecurityPaddingType securityPadding, WorkingKey workingKey,
                                        String posIdentify, byte[] operInfo, String pinMode) {
		// SwiperSimposReadRequest takes operInfo before pinMode and posIdentify, an order
		// different from this method's parameter list.
		SwiperSimposReadRequest.SwiperSimposReadResponse res = (SwiperSimposReadRequest.SwiperSimposReadResponse)super.executeWithTimeout(
				new SwiperSimposReadRequest(agreement, securityPadding, workingKey, operInfo,pinMode,
						posIdentify),
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		// A non-success reply forwards its own SwipResultType, and only a missing reply becomes
		// SWIP_FAILED. Success additionally fills the KSN, valid date, service code and extended
		// info, which the plain read leaves null.
		return res != null ? (res.getResultType() == SwipResultType.SUCCESS
				? new SwipResult2(res.getReadModels(), res.getFirstTrackData(), res.getSecondTrackData(),
				res.getThirdTrackData(), res.getAccount(),null, res.getKsn(), res.getValidDate(), res.getServiceCode(),
				res.getExtInfo())
				: new SwipResult2(res.getResultType()))
				: new SwipResult2(SwipResultType.SWIP_FAILED);
	}

	@Override
	public ReadUmsSwiperResult readSwiperTrack(SwiperReadModel[] agreement,
                                               TrackSecurityPaddingType padding, int mbk, byte[] w,
                                               byte[] operInfo, String posIdentify , byte[] pinMode) {
		
		// Uses execute without the 15-second limit; mbk, w, operInfo, posIdentify and the pinMode
		// bytes are passed through unchanged.
		WorkKeyRequest.CardDataResponse res = (WorkKeyRequest.CardDataResponse) super.execute(new WorkKeyRequest(
				agreement,padding,mbk,w,operInfo,posIdentify,pinMode));
        if(res==null){
            throw new NullPointerException("response is null!");
        }
		// On success the result carries the result code, read models, three tracks, account,
		// combined validity and service-code field, additional data and KSN.
		return res.getResultCode() == SwipRespCode.SUCCESS ? new ReadUmsSwiperResult(
				res.getResultCode(), res.getReadModels(), res.getFirstTrackData(), res.getSecondTrackData(), res.getThirdTrackData(), res.getAccount(),res.getSecondThirdTrackValidAndServiceCode(),res.getAdditionData(),res.getKsn())
				: new ReadUmsSwiperResult(res.getResultCode());
	}

	@Override
	public ReadSwiperResult readTrack(SwiperReadModel[] agreement, byte[] data) {
		SwipeTrackRequest.SwipeTrackResponse res = (SwipeTrackRequest.SwipeTrackResponse) super.executeWithTimeout( new SwipeTrackRequest(
				agreement, data), TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if(res==null){
            throw new NullPointerException("response is null!");
        }
		// The track-info index is cast to byte and decoded with CardDataResponse.parseReadModels.
		// Second and third track data arrive combined, so the third-track slot is null and the
		// account is built from the PAN alone.
		return res.getResultCode() == SwipRespCode.SUCCESS ? new ReadSwiperResult(
				res.getResultCode(), WorkKeyRequest.CardDataResponse.parseReadModels((byte) res.getTrackInfoIndex()), res.getFirstTrackData(), res.getSecondThirdTrackData(),
				null, new Account(res.getPan(), null), res.getDate(), null,
				res.getKsn(), res.getRandom(), null)
				: new ReadSwiperResult(res.getResultCode());
	}
}
