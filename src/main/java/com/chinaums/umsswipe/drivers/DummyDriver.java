package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import java.util.Hashtable;

/**
 * This is a dummy implementation for {@link UMSSwipeICC}.
 *
 */
public class DummyDriver implements UMSSwipeICC {

	@Override
	public boolean isDevicePresent() {
		// A constant false, so callers that check for a reader before sending commands will treat
		// this driver as having none attached.
		return false;
	}

	@Override
	public void startBluetooth(String deviceId, String initGroupKey) {
	}

	@Override
	public void stopBluetooth() {
	}

	@Override
	public void startAudio() {
	}

	@Override
	public void stopAudio() {
	}

	@Override
	public void checkDevice() {
	}

	@Override
	public void authenticateDevice(String challenge) {
	}

	@Override
	public void updateRID(UMSSwipeBasic.Operation operation, String Rid) {
	}

	@Override
	public void updateAID(UMSSwipeBasic.Operation operation, String Aid) {
	}

	@Override
	public void sendOnlineProcessResult(Hashtable<String, String> tags) {
	}

	@Override
	public void getKsn() {
	}

	@Override
	public void getDeviceInfo() {
	}

	@Override
	public void resetUMSSwipe() {
	}

	/**
	 * The option, transaction type and tag table are neither read nor changed, and no card result
	 * follows.
	 */
	@Override
	public void checkCard(UMSSwipeBasic.PbocOption option, UMSSwipeBasic.TransactionType tt,
						  Hashtable<String, String> tags) {
	}

	@Override
	public void confirmTransaction() {
	}

	@Override
	public void selectApplication(int index) {
	}

	@Override
	public void cancelSelectApplication() {
	}

	@Override
	public void powerOnIcc(UMSSwipeBasic.ICCardType icCardType) {
	}

	@Override
	public void powerOffIcc() {
	}

	@Override
	public void sendApdu(String apdu, int length) {
	}

	@Override
	public void getOfflineTransactions(boolean upload) {
	}

	@Override
	public void confirmAllOfflineTransactions() {
	}

	@Override
	public void getOfflineTransactionInfo(String TVRTag9F1E) {
	}

	@Override
	public void confirmOfflineTransaction(String TVRTag9F1E) {
	}

	@Override
	public void printInfo(int timeout, String data) {
	}

	@Override
	public String getApiVersion() {
		// Returns null rather than a version string, so any caller that prints, parses or compares
		// the result must handle null.
		return null;
	}

	/**
	 * The delegate is not stored, so none of its callbacks will ever be invoked by this driver,
	 * including the connection, result and error events.
	 */
	@Override
	public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate) {
	}

	@Override
	public void requestPIN() {
	}

	/**
	 * The firmware bytes are not read or kept, and no upgrade progress is reported.
	 */
	@Override
	public void upgradeFirmware(byte[] newFirmware) {
	}
}
