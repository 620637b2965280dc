package com.newland.mtype.module.common.pin;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

/**
 * 密码键盘
 */
public interface PinInput extends Module {

	void startStandardPinInput(WorkingKey workingKey, PinManageType pinManageType, AccountInputType accountInputType,
			String account, byte[] pinPadding, boolean enterEnabled, String displayContent, long timeout, TimeUnit unit,
			DeviceEventListener<PinInputEvent> listener);

	void cancelPinInput();
}
