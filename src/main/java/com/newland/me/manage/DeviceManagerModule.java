package com.newland.me.manage;

import com.newland.me.device.SetDeviceTime;
import com.newland.me.device.UpdateApp;
import com.newland.me.message.device.ResetRequest;
import com.newland.me.message.device.SupportedFeatureRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.manage.UpdateAppState;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.util.Date;

/**
 * 设备管理模块
 */
public class DeviceManagerModule extends AbstractModule implements DeviceManager {

	public DeviceManagerModule(BaseDevice device) {
		super(device);
	}

	@Override
	public void setDeviceDate(Date date) {
		execute(new SetDeviceTime(date));
	}

	@Override
	public Integer getSupportedFeature() {
		return ((SupportedFeatureRequest.FeatureResponse) execute(new SupportedFeatureRequest())).getFeatures();
	}

	@Override
	public void reset() {
		execute(new ResetRequest());
	}

	@Override
	public UpdateApp.UpdateAppInfo UpdateAppOrFirmware(UpdateAppState state, byte[] content) {
		return (UpdateApp.UpdateAppInfo) execute(new UpdateApp(state, content));
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_DEVICEMANAGER;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}
}
