/*
 * Requests terminal information and decodes the fixed 87-byte reply into a TermInfo, which
 * notifyEmvL1 then passes to onGetTerminalInfo. Fields are cut at fixed offsets: text fields keep
 * their full width, and each one-byte flag becomes the string "true" only when it is the character
 * '1'. The command comes from the factory's buildCancelCommand. The communication, parameter and
 * trade hooks do nothing.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.TermInfo;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

/**
 * 获取终端信息命令
 *bootloader(32)+version(14)+pedver(32)+battery(1)+ischarging(1)+isusb(1)+istrack1(1)+
 *istrack2(1)+isjc(1)+isoldmachine(1)+ispin(1)+isbl(1)
 * boorloader:32byte pedver:32byte version:14byte
 *ischarging/isusb/istrack1/istrack2/isoldmachine/ispin/isbl:'1': yes, '0': no isbl: 蓝牙
 * 
 */
public class GetTermInfoAction extends InstructionAction {
	private static final String TAG = "GetTermInfoAction";
	/**
	 * Stays null until a reply of the right length is decoded; a wrong-length reply leaves the
	 * previous value in place.
	 */
	private TermInfo termInfo;

	public GetTermInfoAction(LandiCommunication communication,
			BaseListener listener) {
		super(communication, listener);
	}

	protected void notifyCommunication(CommunicationListener listener) {

	}

	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetTerminalInfo(this.termInfo);
	}

	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	protected void notifyTrade(PbocTradeListener listener) {

	}

	public void onData(byte[] data) {
		String btVersion = "";
		String bootloaderVersion = "";
		String hardwareVersion = "";
		String batteryLevel = "";
		String isCharging = "";
		String isUsbConnected = "";
		String isSupportedTrack1 = "";
		String isSupportedTrack2 = "";
		String isSupportedTrack3 = "";
		String isOldDevice = "";
		String isSupportedPinPad = "";
		String isSupportedBluetooth = "";

		// 以UTF-8方式解码
		if (data != null && data.length == 87) {

			// Only an exactly 87-byte reply is decoded: text fields of 32, 14 and 32 bytes at
			// offsets 0, 32 and 46, then nine single bytes at offsets 78 to 86.
			termInfo = new TermInfo();
			// 获取bootloader版本
			bootloaderVersion = new String(data, 0, 32);
			// Strings are decoded with the platform default charset and not trimmed, so any
			// padding bytes stay in the values.
			termInfo.setBootLoaderVersion(bootloaderVersion);
			// 获取固件版本
			btVersion = new String(data, 32,  14);

			termInfo.setFirmwareVersion(btVersion);

			// 获取硬件版本
			hardwareVersion = new String(data, 46, 32);

			termInfo.setHardwareVersion(hardwareVersion);
			// 电池剩余电量
			batteryLevel = new String(data, 78, 1);
			// The battery byte is kept as a one-character string and not converted to a number.
			termInfo.setBatteryLevel(batteryLevel);
			// 是否在充电
			isCharging = new String(data, 79, 1);
			// Any byte other than '1', including '0' and unexpected values, maps to "false"; the
			// same rule holds for each flag below.
			isCharging = isCharging.equals("1") ? "true" : "false";
			termInfo.setIsCharging(isCharging);

			// 是否USB在连接
			isUsbConnected = (new String(data, 80, 1));
			isUsbConnected = isUsbConnected.equals("1") ? "true" : "false";
			termInfo.setIsUsbConnected(isUsbConnected);

			// 是否支持磁道一
			isSupportedTrack1 = new String(data, 81, 1);
			isSupportedTrack1 = isSupportedTrack1.equals("1") ? "true"
					: "false";
			termInfo.setIsSupportedTrack1(isSupportedTrack1);
			// 是否支持磁道二
			isSupportedTrack2 = new String(data, 82, 1);
			isSupportedTrack2 = isSupportedTrack2.equals("1") ? "true"
					: "false";
			termInfo.setIsSupportedTrack2(isSupportedTrack2);
			// 是否支持磁道三
			isSupportedTrack3 = new String(data, 83, 1);
			isSupportedTrack3 = isSupportedTrack3.equals("1") ? "true"
					: "false";
			termInfo.setIsSupportedTrack3(isSupportedTrack3);
			// 是否是老机器
			isOldDevice = new String(data, 84, 1);
			isOldDevice = isOldDevice.equals("1") ? "true" : "false";

			termInfo.setIsOldDevice(isOldDevice);

			// 是否支持密码键盘
			isSupportedPinPad = new String(data, 85, 1);
			isSupportedPinPad = isSupportedPinPad.equals("1") ? "true"
					: "false";
			termInfo.setIsSupportedPINPad(isSupportedPinPad);
			// 是否支持蓝牙
			isSupportedBluetooth = new String(data, 86, 1);
			isSupportedBluetooth = isSupportedBluetooth.equals("1") ? "true"
					: "false";
			termInfo.setIsSupportedBluetooth(isSupportedBluetooth);
		} else {
			// On this path termInfo isn't replaced, so a later notifyEmvL1 reports the earlier
			// TermInfo, or null if none was decoded.
			Log.e(TAG, "wrong deviceinfo: " + ByteUtils.toString(data));
			Log.e(TAG, "data.length: " + data.length);
		}

	}

	protected Instruction createInstruction() {
		return InstructionFactory.getInstance().buildCancelCommand();

	}

}
