package com.newland.me.pin;

import com.newland.me.message.pin.StandardPinInputRequest;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.DeviceEventSupport.EventBuilder;
import com.newland.mtypex.command.CommandResponse;

import java.util.concurrent.TimeUnit;

/**
 * 密码键盘模块
 */
public class PinInputModule extends AbstractModule implements PinInput {

	private static final String NATIVE_CODE_CANCELED = "06";

	public PinInputModule(BaseDevice device) {
		super(device);
	}

	@Override
	public void startStandardPinInput(WorkingKey workingKey, PinManageType pinManageType,
			AccountInputType accountInputType, String account, byte[] pinPadding, boolean enterEnabled,
			String displayContent, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
		int seconds = (int) unit.toSeconds(timeout);
		executeAsync(new StandardPinInputRequest(workingKey, pinManageType, accountInputType, account, pinPadding,
				enterEnabled, displayContent, seconds), seconds + 10, TimeUnit.SECONDS, listener,
				new EventBuilder<PinInputEvent>() {
					@Override
					public PinInputEvent build(CommandResponse r) {
						try {
							StandardPinInputRequest.PinInputResponse response = (StandardPinInputRequest.PinInputResponse) checkResponse(r);
							return new PinInputEvent(response.getEncrypPin(), response.getKsn());
						} catch (DeviceInvokeException e) {
							return new PinInputEvent(NATIVE_CODE_CANCELED.equals(e.getNativeCode()) ? null : e,
									NATIVE_CODE_CANCELED.equals(e.getNativeCode()));
						} catch (Exception e) {
							return new PinInputEvent(e, false);
						}
					}
				});
	}

	@Override
	public void cancelPinInput() {
		getOwner().cancelCurrentExecute();
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_PININPUT;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}
}
