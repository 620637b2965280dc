/*
 * Cancels whatever the device is doing and resets it. Without Bluetooth it reports that no device
 * was detected, and with no live device it returns silently. Otherwise it cancels the current
 * execution, card reading and PIN input, then resets the device manager, reporting any failure as
 * a TIMEOUT error.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.manage.DeviceManager;

class NewlandMe30PosClosure12 implements Runnable {
	final NewlandMe30Pos pos;

	NewlandMe30PosClosure12(final NewlandMe30Pos pos) {
		super();
		this.pos = pos;
	}

	@Override
	public void run() {
		if(!this.pos.checkBTState()) {
			this.pos.onNoDeviceDetected();
		}else {
			if ((this.pos.device == null) || (!this.pos.device.isAlive())) {
				return;
			}

			try {
				this.pos.device.cancelCurrentExecute();
				this.pos.cancelCardRead();
				this.pos.cancelPininput();
				((DeviceManager)this.pos.device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER)).reset();
			} catch (Exception e) {
				e.printStackTrace();
				this.pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "设备重置异常");
			}
		}


	}
}
