package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;

public class OpenCardReaderEvent extends DeviceEvent {

	private final ModuleType[] openedCardReaders;

	/**
	 * 用户取消
	 */
	public OpenCardReaderEvent() {
		super(null, true);
		this.openedCardReaders = null;
	}

	public OpenCardReaderEvent(ModuleType[] openedCardReaders) {
		super(null, false);
		this.openedCardReaders = openedCardReaders;
	}

	public OpenCardReaderEvent(Exception exception) {
		super(exception, false);
		this.openedCardReaders = null;
	}

	public ModuleType[] getOpenedCardReaders() {
		return openedCardReaders;
	}
}
