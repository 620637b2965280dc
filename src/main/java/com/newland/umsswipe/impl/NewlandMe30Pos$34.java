/*
 * Disconnects pos from its device when checkBTState passes. Otherwise it only reports that no
 * device was detected, and device and btstate stay untouched.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$34 implements Runnable {
	final NewlandMe30Pos pos;

	NewlandMe30Pos$34(NewlandMe30Pos pos) {
		this.pos = pos;
	}

	public void run() {
		this.pos.logger.debug("stopBluetooth");
		if (!this.pos.checkBTState()) {
			this.pos.onNoDeviceDetected();
		} else {
			try {
				if (this.pos.device != null && this.pos.device.isAlive()) {
					this.pos.device.destroy();
				}

				this.pos.device = null;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block clears device and marks btstate DISCONNECTED even when destroy
				// throws.
				this.pos.device = null;
				this.pos.btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
			}

		}
	}
}
