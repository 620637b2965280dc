/*
 * Beeps the device buzzer by sending a SwipeFrequencyRequest through the inherited execute call,
 * with a timeout in seconds worked out from the call arguments. It reports itself as the standard
 * common buzzer module and has no extended module type.
 */
package com.newland.me.buzzer;

import com.newland.me.swipe.SwipeFrequencyRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.buzzer.Buzzer;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.DeviceService;

import java.util.concurrent.TimeUnit;

public class BuzzerDevice extends AbstractModule implements
		Buzzer {

	public BuzzerDevice(DeviceService deviceService) {
		super(deviceService);
	}

	/**
	 * The timeout in seconds is repeatCallCount*(intervalsecondmms+callFrequent)+3; for example,
	 * arguments 2, x, 1, 1 give 2*(1+1)+3 = 7 seconds.
	 */
	@Override
	public void call(int repeatCallCount, int secondmms, int intervalsecondmms,
			int callFrequent) {
		// 转发请求,超时另加3秒补偿
		execute(new SwipeFrequencyRequest(repeatCallCount,
				secondmms, intervalsecondmms, callFrequent), (repeatCallCount
				* (intervalsecondmms + callFrequent) + 3), TimeUnit.SECONDS);
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_BUZZER;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}

}
