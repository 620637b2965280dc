/*
 * Re-delivers every EmvL1CmdListener callback it receives, from any thread, on the Android main
 * thread. Each method wraps its arguments in a small package-private Runnable and posts it to a
 * Handler bound to the main Looper, then returns as soon as the task is queued. Tasks such as
 * ApduResultTask or EmvL1ErrorTask reach back through their owner field to this object's listener
 * and call the matching method with the captured values. Tasks posted from one thread run in the
 * order they were posted, behind whatever the main thread already has queued.
 */
package com.landicorp.umsicc.driver.callback;

import android.os.Handler;
import android.os.Looper;

import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.FlowRecord;
import com.chinaums.umsicc.api.param.SettlementInfo;
import com.chinaums.umsicc.api.param.SignInfo;
import com.chinaums.umsicc.api.param.TermInfo;
import com.chinaums.umsicc.api.param.TermParam;

import java.util.List;

public class EmvL1CmdMainThreadListener
        implements EmvL1CmdListener {
    /**
     * Wrapped callback target; package-private so the task classes in this package can read it
     * through their owner reference when they run.
     */
    EmvL1CmdListener listener;
    /**
     * Bound to the main Looper, so posted tasks run on the main thread even when this object is
     * built on a thread that has no Looper of its own.
     */
    private Handler handler;

    /**
     * A null listener is stored as given; it fails only later, with a NullPointerException thrown
     * on the main thread when a posted task runs, not here.
     */
    public EmvL1CmdMainThreadListener(EmvL1CmdListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns right after queuing; the wrapped onError gets the same code and message later, after
     * any tasks already queued on the main thread.
     */
    public void onError(int errorCode, String msg) {
        this.handler.post(new EmvL1ErrorTask(this, errorCode, msg));
    }

    /**
     * The boxed Boolean is captured as given, so a null status reaches the wrapped listener
     * unchanged through ReaderSlotStatuTask.
     */
    @Override
    public void onGetReaderIcCardSlotStatu(Boolean insert) {
        this.handler.post(new ReaderSlotStatuTask(this, insert));
    }

    public void onSaveFlowRecordSucc() {
        this.handler.post(new SaveFlowRecordSuccTask(this));
    }

    public void onUpdateFlowRecordSucc() {
        this.handler.post(new UpdateFlowRecordSuccTask(this));
    }

    /**
     * The count passes through FlowRecordNumTask unchanged; a zero or negative value is forwarded
     * without any check.
     */
    public void onGetFlowRecordNum(int num) {
        this.handler.post(new FlowRecordNumTask(this, num));
    }

    public void onClearFlowRecordSucc() {
        this.handler.post(new ClearFlowRecordSuccTask(this));
    }

    /**
     * The FlowRecord reference is handed to the task, not copied, so changes the caller makes to
     * it before the main thread runs the task are seen by the wrapped listener.
     */
    public void onGetFlowRecord(FlowRecord info) {
        this.handler.post(new GetFlowRecordTask(this, info));
    }

    public void onUpateSerialNoSucc() {
        this.handler.post(new UpdateSerialNoSuccTask(this));
    }

    public void onGetOfflineFlowRecordNum(int num) {
        this.handler.post(new OfflineFlowRecordNumTask(this, num));
    }

    public void onSaveOfflineFlowRecordSucc() {
        this.handler.post(new SaveOfflineFlowRecordSuccTask(this));
    }

    /**
     * Same reference hand-off as onGetFlowRecord, delivered through GetOfflineFlowRecordTask
     * instead.
     */
    public void onGetOfflineFlowRecord(FlowRecord info) {
        this.handler.post(new GetOfflineFlowRecordTask(this, info));
    }

    public void onClearOfflineFlowRecordSucc() {
        this.handler.post(new ClearOfflineFlowRecordSuccTask(this));
    }

    public void onSaveFailOfflineFlowRecordSucc() {
        this.handler.post(new SaveFailOfflineFlowRecordSuccTask(this));
    }

    public void onGetFailOfflineFlowRecordNum(int num) {
        this.handler.post(new GetFailOfflineFlowRecordNumTask(this, num));
    }

    public void onClearAllFailOfflineFlowRecordSucc() {
        this.handler.post(new ClearAllFailOfflineFlowRecordSuccTask(this));
    }

    public void onGetFailOfflineFlowRecord(FlowRecord info) {
        this.handler.post(new GetFailOfflineFlowRecordTask(this, info));
    }

    /**
     * The raw List goes straight into the task; its element type is not checked here.
     */
    public void onGetAllFailOfflineFlowRecord(List info) {
        this.handler.post(new GetAllFailOfflineFlowRecordTask(this, info));
    }

    public void onGetSignInfo(SignInfo info) {
        this.handler.post(new GetSignInfoTask(this, info));
    }

    public void onUpdateBatchNoSucc() {
        this.handler.post(new UpdateBatchNoSuccTask(this));
    }

    public void onSaveSignInfoSucc() {
        this.handler.post(new SaveSignInfoSuccTask(this));
    }

    public void onUpdateSignInfoSucc() {
        this.handler.post(new UpdateSignInfoSuccTask(this));
    }

    public void onGetSignInfoNum(int num) {
        this.handler.post(new GetSignInfoNumTask(this, num));
    }

    public void onGetSettlementInfo(SettlementInfo info) {
        this.handler.post(new GetSettlementInfoTask(this, info));
    }

    public void onSaveSettlementInfoSucc() {
        this.handler.post(new SaveSettlementInfoSuccTask(this));
    }

    public void onGetTerminalParam(TermParam info) {
        this.handler.post(new GetTerminalParamTask(this, info));
    }

    public void onSetTerminalParamSucc() {
        this.handler.post(new SetTerminalParamSuccTask(this));
    }

    public void onLoadWorkKeySucc() {
        this.handler.post(new LoadWorkKeySuccTask(this));
    }

    public void onSaveIndustryIdSucc() {
        this.handler.post(new SaveIndustryIdSuccTask(this));
    }

    public void onSaveScriptInfoSucc() {
        this.handler.post(new SaveScriptInfoSuccTask(this));
    }

    public void onSavePublicKeyCertSucc() {
        this.handler.post(new SavePublicKeyCertSuccTask(this));
    }

    public void onClearIndustryIdSucc() {
        this.handler.post(new ClearIndustryIdSuccTask(this));
    }

    public void onClearScriptInfoSucc() {
        this.handler.post(new ClearScriptInfoSuccTask(this));
    }

    public void onClearPublicKeyCertSucc() {
        this.handler.post(new ClearPublicKeyCertSuccTask(this));
    }

    public void onClearSignInfoSucc() {
        this.handler.post(new ClearSignInfoSuccTask(this));
    }

    public void onClearVoidInfoSucc() {
        this.handler.post(new ClearVoidInfoSuccTask(this));
    }

    public void onGetIndustryId(String industryId) {
        this.handler.post(new GetIndustryIdTask(this, industryId));
    }

    public void onGetTerminalInfo(TermInfo info) {
        this.handler.post(new GetTerminalInfoTask(this, info));
    }

    public void onGetScriptInfo(String scriptInfo) {
        this.handler.post(new GetScriptInfoTask(this, scriptInfo));
    }

    public void onGetPublicKeyCert(byte[] cert) {
        this.handler.post(new GetPublicKeyCertTask(this, cert));
    }

    public void onClearSettlementInfoSucc() {
        this.handler.post(new ClearSettlementInfoSuccTask(this));
    }

    /**
     * GetVoidInfoTask forwards the string unchanged, null included.
     */
    public void onGetVoidInfo(String voidInfo) {
        this.handler.post(new GetVoidInfoTask(this, voidInfo));
    }

    public void onSaveVoidInfoSucc() {
        this.handler.post(new SaveVoidInfoSuccTask(this));
    }

    public void onIcCardIn() {
        this.handler.post(new IcCardInTask(this));
    }

    /**
     * Track strings keep their order through EmvL1MagCardDataTask, so trackOne arrives as the
     * first argument of the wrapped call.
     */
    public void onReturnMagCardData(String trackOne, String trackTwo, String trackThree) {
        this.handler.post(new EmvL1MagCardDataTask(this, trackOne, trackTwo, trackThree));
    }

    /**
     * The ATR string reaches the wrapped listener through PowerOnIcCardSuccTask exactly as
     * received, with no parsing.
     */
    public void onPowerOnIcCardSucc(String atr) {
        this.handler.post(new PowerOnIcCardSuccTask(this, atr));
    }

    public void onPowerDownIcCardSucc() {
        this.handler.post(new PowerDownIcCardSuccTask(this));
    }

    public void onReturnApduResult(String apduResponse) {
        this.handler.post(new ApduResultTask(this, apduResponse));
    }

    public void onGetPrinterStatu(EmvL1CmdListener.PrinterStatus statu) {
        this.handler.post(new GetPrinterStatusTask(this, statu));
    }

    public void onPrintSucc() {
        this.handler.post(new PrintSuccTask(this));
    }

    public void onSetPrintFormatSucc() {
        this.handler.post(new SetPrintFormatSuccTask(this));
    }

    public void onResetPrinterSucc() {
        this.handler.post(new ResetPrinterSuccTask(this));
    }

    /**
     * Carries no data; ResetTerminalSuccTask only signals completion on the main thread.
     */
    public void onResetTerminalSucc() {
        this.handler.post(new ResetTerminalSuccTask(this));
    }

    public void onDisplayTextSucc() {
        this.handler.post(new DisplayTextSuccTask(this));
    }

    public void onReadBatchNo(String s) {
        this.handler.post(new ReadBatchNoTask(this, s));
    }

    public void onReadSerialNo(String s) {
        this.handler.post(new ReadSerialNoTask(this, s));
    }

    public void onReturnPIN(String pinblock) {
        this.handler.post(new ReturnPinTask(this, pinblock));
    }

    public void onReturnMAC(byte[] mac) {
        this.handler.post(new ReturnMacTask(this, mac));
    }

    public void onGetTermVerificationData(byte[] data) {
        this.handler.post(new GetTermVerificationDataTask(this, data));
    }
}
