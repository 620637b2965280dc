package com.newland.me.lcd;

import com.newland.me.message.lcd.ClearScreenRequest;
import com.newland.me.message.lcd.DrawTextRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

/**
 * 液晶模块
 */
public class LCDModule extends AbstractModule implements LCD {

	public LCDModule(BaseDevice device) {
		super(device);
	}

	@Override
	public void clearScreen() {
		execute(new ClearScreenRequest());
	}

	@Override
	public void drawWithinTime(String text, int seconds) {
		execute(new DrawTextRequest(text, seconds));
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_LCD;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}
}
