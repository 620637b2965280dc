package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/**
 * 读卡器: 等待刷卡/插卡/挥卡
 */
public interface CardReader extends Module {

	void openCardReader(ModuleType[] moduleTypes, long timeout, TimeUnit timeUnit, String message,
			DeviceEventListener<OpenCardReaderEvent> listener);

	void openCardReader(ModuleType[] moduleTypes, long timeout, TimeUnit timeUnit, String message,
			DeviceEventListener<OpenCardReaderEvent> listener, int swipRule);

	void openCardReader(ModuleType[] moduleTypes, long timeout, TimeUnit timeUnit, String message,
			DeviceEventListener<OpenCardReaderEvent> listener, boolean check2Tracks);

	void closeCardReader();

	void cancelCardRead();

	ModuleType[] getSupportCardReaderModule();
}
