/*
 * Requests the device's power state. The command sends no fields, and the reply gives a
 * two-character battery level string, a one-byte charge state and a one-byte USB state, exposed
 * unchanged through getters.
 */
package com.newland.me.params;

import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code={0X1D,0X0C},responseClass=BatteryInfo.BatteryStatus.class)
public class BatteryInfo extends BaseSession {
	
	@ResponseEntity
	public static class BatteryStatus extends CommandResponse{
		/**
		 * The level arrives as text exactly two long, so callers must parse it themselves to get a
		 * number.
		 */
		@CommandField(name = "电池电量",index=0,maxLength=2,minLength=2,codec=StringCodec2.class)
		private String batteryLevel;
		@CommandField(name="充电状态",index=1,maxLength=1,minLength=1,codec=IntCodec.class)
		private int chargeState;
		@CommandField(name="usb插入状态",index=2,maxLength=1,minLength=1,codec=IntCodec.class)
		private int usbState;
		public String getBatteryLevel() {
			return batteryLevel;
		}
		public int getChargeState() {
			return chargeState;
		}
		public int getUsbState() {
			return usbState;
		}
		
	}
}
