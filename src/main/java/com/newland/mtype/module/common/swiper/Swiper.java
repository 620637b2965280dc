package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Module;
import com.newland.mtype.module.common.pin.WorkingKey;

public interface Swiper extends Module {

	SwipResult2 readEncryptResult(SwiperReadModel[] models, WorkingKey workingKey, String pinMode);

	SwipResult2 readPlainResult(SwiperReadModel[] models);

	SwipResult readPlainTrack(SwiperReadModel[] models);

	SwipResult2 readSimposResult(SwiperReadModel[] models, TrackSecurityPaddingType padding, WorkingKey workingKey,
			String posIdentify, byte[] operInfo, String pinMode);

	ReadUmsSwiperResult readSwiperTrack(SwiperReadModel[] models, TrackSecurityPaddingType padding, int keyIndex,
			byte[] random, byte[] flowId, String cryptMode, byte[] dynamicKey);

	ReadSwiperResult readTrack(SwiperReadModel[] models, byte[] data);
}
