package com.chinaums.umsswipe.api;

import java.util.Hashtable;

public interface UMSSwipeBasic {

	public static enum BatteryStatus {
		LOW, CRITICALLY_LOW
	}

	public static enum CheckCardResult {
		NONE, NO_RESPONSE, BAD_SWIPE, NOT_ICC, MCR, ICC, QPASS, MAG_HEAD_FAIL, OLD_DEVICE, PENDING_PROCESS
	}

	public static enum ErrorCode {
		CMD_NOT_AVAILABLE, COMM_ERROR, INPUT_INVALID, INPUT_OUT_OF_RANGE, PARSE_ERROR, TIMEOUT, UNKNOWN
	}

	public static enum ICCardType {
		CPUCARD, AT24CXX, AT88SC102, AT88SC1604, AT88SC1608, SLE44X2, SLE44X8
	}

	public static enum Operation {
		ADD, REMOVE, REMOVE_ALL
	}

	public static enum PINResult {
		ENTERED, BYPASS, CANCEL, UNSUPPORTED, OK
	}

	public static enum PbocOption {
		ONLINE_PAY, ONLINE_CANCEL, ONLINE_OFFLINE_PAY, OFFLINE_PAY, ONLINE_INQUIRY, ONLINE_CREDIT_FOR_LOAD,
		OFFLINE_INQUIRY_BALANCE, OFFLINE_INQUIRY_TRANSACTIONS, GET_TRACK2, MSC_PAY, AUTHORIZATION
	}

	public static enum PrintInfoResult {
		OK, NO_PAPER, FAIL, NOT_SUPPORTED
	}

	public static enum TransactionResult {
		APPROVED, OFFLINE_ACCEPTED, DECLINED, CANCEL, TERMINATED, DEVICE_ERROR
	}

	public static enum TransactionType {
		GOODS, TRANSFER
	}

	public static enum UpgradeFirmwareInfo {
		STARTING, LOADING, FINISHED, FAILED
	}

	public boolean isDevicePresent();

	public void startBluetooth(String name, String mac);

	public void stopBluetooth();

	public void startAudio();

	public void stopAudio();

	public void checkDevice();

	public void authenticateDevice(String challenge);

	public void getKsn();

	public void getDeviceInfo();

	public void resetUMSSwipe();

	public void checkCard(PbocOption option, TransactionType type, Hashtable<String, String> data);

	public void printInfo(int timeout, String data);

	public String getApiVersion();

	public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate);

	public void requestPIN();

	public void upgradeFirmware(byte[] firmware);
}
