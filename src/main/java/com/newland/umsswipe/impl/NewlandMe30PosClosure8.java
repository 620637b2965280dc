/*
 * Sends a firmware image to the terminal's device manager in 1024-byte blocks and reports progress
 * through pos.onReturnUpgradeFirmwareProgress. It reports STARTING with "0" first and LOADING with
 * a percentage after each block. An END request follows, and its response code picks FINISHED with
 * "100" or FAILED with a message; any exception also gives FAILED. The first block is marked START
 * and the later ones UPDATING, so the device sees one ordered START…UPDATING…END sequence.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.manage.UpdateAppRespCode;
import com.newland.mtype.module.common.manage.UpdateAppState;

import java.io.ByteArrayInputStream;

class NewlandMe30PosClosure8 implements Runnable {
	final NewlandMe30Pos pos;
	final byte[] firmware;

	NewlandMe30PosClosure8(NewlandMe30Pos pos, byte[] firmware) {
		this.pos = pos;
		this.firmware = firmware;
	}

	@Override
	public void run() {
		int total;
		byte[] buffer;
		int alreadySent;
		DeviceManager dm = (DeviceManager)this.pos.device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		// The read buffer is reused each pass, so its size sets the block size.
		byte[] data = new byte[1024];
		ByteArrayInputStream fwBis = new ByteArrayInputStream(this.firmware);
		UpdateAppState state = UpdateAppState.UPDATING;
		alreadySent = 0;
		total = this.firmware.length;
		UMSSwipeBasic.UpgradeFirmwareInfo info = UMSSwipeBasic.UpgradeFirmwareInfo.STARTING;
		String progress = String.valueOf(alreadySent);
		this.pos.onReturnUpgradeFirmwareProgress(info, progress);
		UMSSwipeBasic.UpgradeFirmwareInfo info2 = UMSSwipeBasic.UpgradeFirmwareInfo.LOADING;
		try {
			int read;
			while ((read = fwBis.read(data)) != -1) {
				// alreadySent is 0 only before the first block is counted, so only that block is
				// sent as START.
				if (alreadySent == 0) {
					state = UpdateAppState.START;
				}
				if (read == 1024) {
					dm.UpdateAppOrFirmware(state, data);
					alreadySent += read;
					state = UpdateAppState.UPDATING;
				} else {
					// A short final block is copied to an exact-length array, so stale bytes from
					// the previous read are not sent.
					buffer = new byte[read];
					System.arraycopy(data, 0, buffer, 0, buffer.length);
					dm.UpdateAppOrFirmware(state, buffer);
					alreadySent += buffer.length;
				}
				// The percentage is a float. For 2500 bytes it goes 40.96, 81.92, 100.0. Empty
				// firmware never enters the loop, so there is no division by zero.
				float t = (float)alreadySent / (float)total * 100.0f;
				String progress2 = String.valueOf(t);
				this.pos.onReturnUpgradeFirmwareProgress(info2, progress2);
			}
			// END carries no data; only its response code decides success.
			if (dm.UpdateAppOrFirmware(UpdateAppState.END, null).getCode() == UpdateAppRespCode.SUCCESS) {
				info2 = UMSSwipeBasic.UpgradeFirmwareInfo.FINISHED;
				String progress2 = "100";
				this.pos.onReturnUpgradeFirmwareProgress(info2, progress2);
			} else {
				info2 = UMSSwipeBasic.UpgradeFirmwareInfo.FAILED;
				String progress2 = "固件更新失败";
				this.pos.onReturnUpgradeFirmwareProgress(info2, progress2);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			info2 = UMSSwipeBasic.UpgradeFirmwareInfo.FAILED;
			String string = "固件更新失败";
			this.pos.onReturnUpgradeFirmwareProgress(info2, string);
		}
	}
}
