/*
 * Connects pos to a Bluetooth device by MAC address. If pos is already connected with a live
 * device, it only repeats the connected notice. A new connection registers a close listener that
 * marks pos disconnected, stores the device and CONNECTED state, then checks the battery. An empty
 * address or a failing connect reports pos as disconnected.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

class NewlandMe30Pos$23 implements Runnable {
	final NewlandMe30Pos pos;
	final String macAddress;
	final String deviceName;

	NewlandMe30Pos$23(NewlandMe30Pos pos, String macAddress, String deviceName) {
		this.pos = pos;
		this.macAddress = macAddress;
		this.deviceName = deviceName;
	}

	public void run() {
		// The whole check-and-connect runs while holding the monitor of the object that btstate
		// refers to at entry.
		synchronized (this.pos.btstate) {
			this.pos.logger.debug("btstate:"
					+ String.valueOf(this.pos.btstate));
			if (TagConstent.BTDeviceInnerState.STATE_CONNECTED == pos.btstate && pos.device != null && pos.device.isAlive()) {
				pos.logger.debug("BTDeviceInnerState:" + String.valueOf(pos.btstate) + "\ndevice:" + pos.device.toString() +"\nisAlive:" + pos.device.isAlive());
				pos.onDeviceConnected();
			} else {
				try {
					if (this.macAddress != null && !"".equals(this.macAddress)) {
						BlueToothV100ConnParams params = new BlueToothV100ConnParams(
								this.macAddress);
						params.setUsingInsecure(false);
						this.pos.device = this.pos.driver.connect(
								this.pos.context, params, new DeviceEventListener() {
									public void onEvent(DeviceEvent event, Handler handler) {
										// Every event delivered here is cast to
										// ConnectionCloseEvent, so any other event type throws
										// ClassCastException.
										onConnectionClosed((ConnectionCloseEvent)event, handler);
									}

									public void onConnectionClosed(ConnectionCloseEvent event, Handler handler) {
										System.out.println("------>DeviceEventListener");
										NewlandMe30Pos$23.this.pos.btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
										NewlandMe30Pos$23.this.pos.onDeviceDisconnected();
									}

									public Handler getUIHandler() {
										return null;
									}
								});
						if (this.pos.device != null) {
							// The connected callback fires before btstate becomes CONNECTED. If
							// connect returns null, nothing at all is reported.
							this.pos.onDeviceConnected();
							pos.btstate = TagConstent.BTDeviceInnerState.STATE_CONNECTED;
							System.out
									.println("connect to bt device success! name: "
											+ this.deviceName + " mac:"
											+ this.macAddress);

							try {
								this.pos.batteryLevel = this.pos
										.getBatteryLevel();
								// When this check fails, both the low-battery notice and an
								// UNKNOWN error are sent. An exception here is only printed, and
								// the connection stays.
								if (this.pos.checkBatteryLevel()) {
									if (this.pos.batteryStatus == BatteryStatus.LOW) {
										this.pos.onBatteryLow(this.pos.batteryStatus);
									}
								} else {
									this.pos.onBatteryLow(this.pos.batteryStatus);
									this.pos.onError(ErrorCode.UNKNOWN,
											"电量很低，无法保证正常交易，请充电");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						this.pos.onDeviceDisconnected();
						this.pos.onError(ErrorCode.INPUT_INVALID, "蓝牙地址错误");
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.pos.onDeviceDisconnected();
				}
			}
		}

	}
}
