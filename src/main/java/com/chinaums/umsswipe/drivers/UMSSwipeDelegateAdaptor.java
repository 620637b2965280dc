/*
 * Implements every callback of the ICC card reader delegate interface as an empty method. A
 * listener can extend this class and override only the events it needs, and every event it leaves
 * alone is dropped with no effect. Because the class has no fields, instances hold no state
 * between callbacks, and the callbacks can arrive in any order without conflict here.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * An {@link UMSSwipeICCDelegate} implementation, in which all the required methods are blank.
 *
 */
public class UMSSwipeDelegateAdaptor implements UMSSwipeICCDelegate {

    /**
     * Connection and disconnection events do nothing unless overridden, so a subclass that tracks
     * link state must override both this method and the next.
     */
    @Override
    public void onDeviceConnected() {
    }

    @Override
    public void onDeviceDisconnected() {
    }

    /**
     * The tag table is ignored, so a subclass must override this method to act on an online
     * processing request.
     */
    @Override
    public void onRequestOnlineProcess(Hashtable<String, String> tags) {
    }

    @Override
    public void onReturnKsn(Hashtable<String, String> ksn) {
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> info) {
    }

    @Override
    public void onWaitingForCard() {
    }

    @Override
    public void onReturnPAN(String pan) {
    }

    /**
     * The check result and the decoded data table are neither read nor modified.
     */
    @Override
    public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult result, Hashtable<String, String> decodeData) {
    }

    @Override
    public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult result,
                                          Hashtable<String, String> decodeData) {
    }

    /**
     * The power-on outcome, token and ATR with its length are all discarded.
     */
    @Override
    public void onReturnPowerOnIccResult(boolean success, String token, String atr, int atrLength) {
    }

    @Override
    public void onReturnPowerOffIccResult(boolean success) {
    }

    @Override
    public void onReturnApduResult(boolean success, String APDUResponse, int APDUResponseLength) {
    }

    @Override
    public void onPowerDown() {
    }

    @Override
    public void onDisplayText(String msg) {
    }

    /**
     * Errors are swallowed here, so a subclass that does not override this method will never see a
     * failure reported.
     */
    @Override
    public void onError(UMSSwipeBasic.ErrorCode errorCode, String msg) {
    }

    @Override
    public void onReturnAuthenticateDeviceResult(String AuthRespCode, String CardSerialNo) {
    }

    /**
     * The blank line makes no difference, and this method and the RID and device check results
     * below are still no-ops.
     */
    @Override
    public void onReturnUpdateAIDResult(boolean success) {

    }

    @Override
    public void onReturnUpdateRIDResult(boolean success) {

    }

    @Override
    public void onDevicePlugged() {
    }

    @Override
    public void onDeviceUnplugged() {
    }

    /**
     * The result code and the summary list are ignored, and the list is not changed.
     */
    @Override
    public void onReturnGetOfflineTransactionsResult(int result, ArrayList<Hashtable<String, String>> offlineTransactionSummary) {
    }

    @Override
    public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> offlineTransactionTData) {
    }

    @Override
    public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult result) {
    }

    @Override
    public void onReturnCheckDeviceResult(boolean authenticated) {

    }

    @Override
    public void onReturnOfflineInquiry(Hashtable<String, Object> offlineTransactionData) {
    }

    @Override
    public void onStartPboc() {
    }

    /**
     * The PIN result, the key serial number and the encrypted PIN are dropped unless a subclass
     * overrides this method.
     */
    @Override
    public void onReturnPINResult(UMSSwipeBasic.PINResult pinResult, String pinKsn, String encPin) {
    }

    @Override
    public void onNoDeviceDetected() {
    }

    /**
     * The application names are ignored and no choice is made here.
     */
    @Override
    public void onRequestSelectApplication(ArrayList<String> applicationNames) {
    }

    /**
     * Firmware upgrade progress is discarded, and neither argument is read.
     */
    @Override
    public void onReturnUpgradeFirmwareProgress(UMSSwipeBasic.UpgradeFirmwareInfo pinResult, String currentSequenceNumber) {
    }

    /**
     * Battery warnings are ignored unless a subclass overrides this method.
     */
    @Override
    public void onBatteryLow(UMSSwipeBasic.BatteryStatus batteryStatus) {
    }
}
