package com.newland.me.iccard;

import com.newland.me.message.iccard.ICCardCallRequest;
import com.newland.me.message.iccard.ICCardPowerOffRequest;
import com.newland.me.message.iccard.ICCardPowerOnRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.iccard.ICCardModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.util.concurrent.TimeUnit;

/**
 * 接触式IC卡模块
 */
public class ICCardModuleImpl extends AbstractModule implements ICCardModule {

	public ICCardModuleImpl(BaseDevice device) {
		super(device);
	}

	@Override
	public byte[] powerOn(ICCardSlot slot, int cardType) {
		return ((ICCardPowerOnRequest.PowerOnResponse) execute(new ICCardPowerOnRequest(slot.ordinal(), cardType))).getAtr();
	}

	@Override
	public void powerOff(ICCardSlot slot, ICCardType cardType) {
		execute(new ICCardPowerOffRequest(slot.ordinal(), cardType));
	}

	@Override
	public byte[] call(ICCardSlot slot, ICCardType cardType, byte[] apdu, long timeout, TimeUnit unit) {
		return ((ICCardCallRequest.CallResponse) executeWithTimeout(new ICCardCallRequest(slot.ordinal(), cardType, apdu),
				timeout, unit)).getResponseData();
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_ICCARD;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}
}
