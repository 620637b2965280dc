package com.newland.mtype.module.common.iccard;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

/**
 * 接触式IC卡: 上电, 下电, 发送APDU
 */
public interface ICCardModule extends Module {

	byte[] powerOn(ICCardSlot slot, int cardType);

	void powerOff(ICCardSlot slot, ICCardType cardType);

	byte[] call(ICCardSlot slot, ICCardType cardType, byte[] apdu, long timeout, TimeUnit unit);
}
