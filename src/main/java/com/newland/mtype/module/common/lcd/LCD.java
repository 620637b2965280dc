package com.newland.mtype.module.common.lcd;

import com.newland.mtype.Module;

public interface LCD extends Module {

	void clearScreen();

	/**
	 * 显示文字, 保持 seconds 秒
	 */
	void drawWithinTime(String text, int seconds);
}
