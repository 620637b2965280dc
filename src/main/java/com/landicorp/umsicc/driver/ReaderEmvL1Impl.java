/*
 * Exposes card reader operations as a singleton that turns each call into one request object,
 * sends it through a shared communication instance and reports outcomes through listeners instead
 * of return values. Almost every request method takes the same path: refuse with code 11 while
 * CurrentActionHolder already holds an action, check the arguments and report code 1 on failure,
 * build the action from the communication instance and a listener, store it in
 * CurrentActionHolder, then call sendRequest on the stored action. CurrentActionHolder is the
 * state all methods share, and this class only ever sets it, so a new request is refused until
 * that slot reads null again. setEmvL1CmdListener has to run before any method that reports
 * through the listener field; printDataNotFixData and requestSpecialCard use a listener passed
 * with the call instead.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;
import android.util.Log;

import com.chinaums.umsicc.api.ReaderEmvL1;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.FlowRecord;
import com.chinaums.umsicc.api.param.SettlementInfo;
import com.chinaums.umsicc.api.param.SignInfo;
import com.chinaums.umsicc.api.param.TermParam;
import com.chinaums.umsicc.api.param.print.MPosPrintLine;
import com.chinaums.umsicc.api.param.print.pix.BaseFontPix;
import com.landicorp.umsicc.driver.action.ComputeMacAction;
import com.landicorp.umsicc.driver.action.DisplayTextAction;
import com.landicorp.umsicc.driver.action.GetTermInfoAction;
import com.landicorp.umsicc.driver.action.GetTermVerificationDataAction;
import com.landicorp.umsicc.driver.action.LoadMacControlKeyAction;
import com.landicorp.umsicc.driver.action.LoadMacKeyAction;
import com.landicorp.umsicc.driver.action.LoadMasterKeyAction;
import com.landicorp.umsicc.driver.action.LoadPinKeyAction;
import com.landicorp.umsicc.driver.action.LoadTrackKeyAction;
import com.landicorp.umsicc.driver.action.ReadBatchNoAction;
import com.landicorp.umsicc.driver.action.ReadSerialNoAction;
import com.landicorp.umsicc.driver.action.RequestCardAction;
import com.landicorp.umsicc.driver.action.RequestPinAction;
import com.landicorp.umsicc.driver.action.RequestSpecialCardAction;
import com.landicorp.umsicc.driver.action.UpdateBatchNoAction;
import com.landicorp.umsicc.driver.action.UpdateSerialNoAction;
import com.landicorp.umsicc.driver.flowrecord.ClearFailOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.ClearFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.ClearOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.GetAllFailOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.GetFailOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.GetFailOfflineFlowRecordCountAction;
import com.landicorp.umsicc.driver.flowrecord.GetFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.GetFlowRecordCountAction;
import com.landicorp.umsicc.driver.flowrecord.GetOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.GetOfflineFlowRecordCountAction;
import com.landicorp.umsicc.driver.flowrecord.SaveFailOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.SaveFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.SaveOfflineFlowRecordAction;
import com.landicorp.umsicc.driver.flowrecord.UpdateFlowRecordAction;
import com.landicorp.umsicc.driver.icc.PowerDownIcCardAction;
import com.landicorp.umsicc.driver.icc.PowerOnIcCardAction;
import com.landicorp.umsicc.driver.industry.ClearIndustryIdAction;
import com.landicorp.umsicc.driver.industry.GetIndustryIdAction;
import com.landicorp.umsicc.driver.industry.SaveIndustryIdAction;
import com.landicorp.umsicc.driver.printer.GetPrinterStatusAction;
import com.landicorp.umsicc.driver.printer.PrintDataAction;
import com.landicorp.umsicc.driver.printer.PrintNotFixDataAction;
import com.landicorp.umsicc.driver.printer.ResetPrinterAction;
import com.landicorp.umsicc.driver.printer.SetPrintFormatAction;
import com.landicorp.umsicc.driver.action.publickey.ClearPublicKeyCertAction;
import com.landicorp.umsicc.driver.action.publickey.GetPublicKeyCertAction;
import com.landicorp.umsicc.driver.action.publickey.SavePublicKeyCertAction;
import com.landicorp.umsicc.driver.action.script.ClearScriptInfoAction;
import com.landicorp.umsicc.driver.action.script.GetScriptInfoAction;
import com.landicorp.umsicc.driver.action.script.SaveScriptInfoAction;
import com.landicorp.umsicc.driver.action.settlement.ClearSettlementInfoAction;
import com.landicorp.umsicc.driver.action.settlement.GetSettlementInfoAction;
import com.landicorp.umsicc.driver.action.settlement.SaveSettlementInfoAction;
import com.landicorp.umsicc.driver.action.sign.ClearSignInfoAction;
import com.landicorp.umsicc.driver.action.sign.GetSignInfoAction;
import com.landicorp.umsicc.driver.action.sign.GetSignInfoCountAction;
import com.landicorp.umsicc.driver.action.sign.UpdateSignInfoAction;
import com.landicorp.umsicc.driver.termparam.GetTermParamAction;
import com.landicorp.umsicc.driver.termparam.SetTermParamAction;
import com.landicorp.umsicc.driver.voidinfo.ClearVoidInfoAction;
import com.landicorp.umsicc.driver.voidinfo.GetVoidInfoAction;
import com.landicorp.umsicc.driver.voidinfo.SaveVoidInfoAction;
import com.landicorp.umsicc.driver.callback.EmvL1CmdMainThreadListener;
import com.landicorp.umsicc.driver.callback.PrintDataMainThreadListener;
import com.landicorp.umsicc.driver.callback.SpecialCardMainThreadListener;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

import java.util.List;

/**
 * Holds no request state of its own beyond the listener and context; whether a request is in
 * flight lives entirely in CurrentActionHolder, so two instances would still refuse each other's
 * requests.
 */
public class ReaderEmvL1Impl implements ReaderEmvL1 {

	private final static String TAG = "LandiReaderEmvL1";
    /**
     * Holds the main-thread wrapper built in setEmvL1CmdListener, never the caller's raw listener;
     * it stays null until that setter runs, and every busy or parameter error in the field-based
     * methods is reported through it.
     */
    private EmvL1CmdListener listener;
    /**
     * Context from the first getInstance call; each request passes it to
     * LandiCommunication.getInstance to obtain the communication object.
     */
    private Context context;
    /**
     * Lazily created single instance returned by getInstance.
     */
    private static ReaderEmvL1Impl instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private ReaderEmvL1Impl(Context context) {
    	this.context = context;
    }
	
	/**
	 * Synchronized so two threads calling first cannot both see null and build two objects. Only
	 * the first call's context is kept; later calls return the existing instance and ignore the
	 * context they pass.
	 */
	public synchronized static ReaderEmvL1Impl getInstance(Context context) {
		if(instance != null) {
			return instance;
		}
		instance = new ReaderEmvL1Impl(context);
		return instance;
	}
	
	/**
	 * Each call replaces the field with a new EmvL1CmdMainThreadListener around the given
	 * listener. Actions built afterwards receive the new wrapper, while an action already created
	 * was handed the previous one.
	 */
	public void setEmvL1CmdListener(EmvL1CmdListener listener) {
		this.listener = new EmvL1CmdMainThreadListener(listener);
	}

	public void getReaderIcCardSlotStatu() {
	}

	public void resetTerminal() {
	}

	public void readSerialNo(int slotNo) {
		// Busy check that every request method runs first: if an earlier action is still stored,
		// the call is refused with code 11 and nothing is sent.
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Negative slot numbers are refused with code 1 before any action is built; zero is
		// accepted.
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		// The action is stored before sendRequest is called, so any request made while this one
		// runs finds the slot occupied and is refused with code 11.
		CurrentActionHolder.setCurrentAction(new ReadSerialNoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void updateSerialNo(int slotNo, String serialNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// The serial number must be exactly six characters and accepted by ByteUtils.isNumString,
		// so "000123" passes while "123" (too short) or null fails. The null test comes before
		// length() so a null argument is rejected rather than dereferenced.
		if(slotNo < 0 || serialNo==null || serialNo.length()!=6 || ByteUtils.isNumString(serialNo) == false){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new UpdateSerialNoAction(LandiCommunication.getInstance(context), listener, slotNo, serialNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void readBatchNo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ReadBatchNoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void updateBatchNo(int slotNo, String batchNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Same six-character rule as the serial number: "000045" passes, "45" or "00004A" would be
		// refused if isNumString rejects the letter.
		if(slotNo < 0 || batchNo==null || batchNo.length()!=6 || ByteUtils.isNumString(batchNo) == false){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new UpdateBatchNoAction(LandiCommunication.getInstance(context), listener, slotNo, batchNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void saveFlowRecordData(int slotNo, FlowRecord flowRecord) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecord==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		// The FlowRecord is turned into bytes with FlowRecordHelper.serialize here, so the action
		// receives only the byte array; the null check above ensures serialize never sees null.
		byte[] data = FlowRecordHelper.serialize(flowRecord);
		CurrentActionHolder.setCurrentAction(new SaveFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, data));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Same checks and serialization as saveFlowRecordData, but the bytes go to
	 * SaveOfflineFlowRecordAction.
	 */
	public void saveOfflineFlowRecordData(int slotNo, FlowRecord flowRecord) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecord==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		byte[] data = FlowRecordHelper.serialize(flowRecord);
		CurrentActionHolder.setCurrentAction(new SaveOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, data));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Same checks and serialization as saveFlowRecordData, but the bytes go to
	 * SaveFailOfflineFlowRecordAction.
	 */
	public void saveFailOfflineFlowRecordData(int slotNo, FlowRecord flowRecord) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecord==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		byte[] data = FlowRecordHelper.serialize(flowRecord);
		CurrentActionHolder.setCurrentAction(new SaveFailOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, data));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Serializes the record exactly as the save methods do and hands the bytes to
	 * UpdateFlowRecordAction.
	 */
	public void updateFLowRecord(int slotNo, FlowRecord flowRecord) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecord==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		byte[] data = FlowRecordHelper.serialize(flowRecord);
		CurrentActionHolder.setCurrentAction(new UpdateFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, data));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Clearing takes only the slot number; no record selection is passed on.
	 */
	public void clearFlowRecord(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void clearAllFailOfflineFlowRecord(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearFailOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void clearOfflineFlowRecord(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * The count query and its offline and fail-offline variants below share one shape: slot check
	 * only, with the result delivered later through the listener.
	 */
	public void getFlowRecordNum(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetFlowRecordCountAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getOfflineFlowRecordNum(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetOfflineFlowRecordCountAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getFailOfflineFlowRecordNum(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetFailOfflineFlowRecordCountAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Selects a record by integer position; zero is accepted here, only negatives are refused.
	 */
	public void getFlowRecord(int slotNo, int flowRecordNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecordNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, flowRecordNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Overload that selects a record by a six-character number string instead of a position; both
	 * overloads build a GetFlowRecordAction, which receives either the int or the String.
	 */
	public void getFlowRecord(int slotNo, String flowRecordNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecordNo==null || flowRecordNo.length()!=6 || !ByteUtils.isNumString(flowRecordNo)){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, flowRecordNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Offline counterpart of the int lookup above, with the same rule that zero is accepted.
	 */
	public void getOfflineFlowRecord(int slotNo, int flowRecordNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecordNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, flowRecordNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Offline counterpart of the String lookup, keeping the six-character isNumString rule.
	 */
	public void getOfflineFlowRecord(int slotNo, String flowRecordNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || flowRecordNo==null || flowRecordNo.length()!=6 || !ByteUtils.isNumString(flowRecordNo)){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, flowRecordNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getFailOfflineFlowRecord(int slotNo, int flowRecordNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// This lookup needs flowRecordNo to be at least 1, so 0 is refused with code 1, whereas
		// the flow and offline lookups by position accept 0.
		if(slotNo < 0 || flowRecordNo < 1){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetFailOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, flowRecordNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getFailOfflineFlowRecord(int slotNo, String flowRecordNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Logs the raw argument before validation, so a null number is logged as "null" and then
		// refused below.
		Log.d(TAG, "flowRecordNo: "+flowRecordNo);
		if(slotNo < 0 || flowRecordNo==null || flowRecordNo.length()!=6 || !ByteUtils.isNumString(flowRecordNo)){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetFailOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, flowRecordNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Fetches every fail-offline record in one request; only the slot number is checked.
	 */
	public void getAllFailOfflineFlowRecord(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetAllFailOfflineFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void saveSettlementInfo(int slotNo, SettlementInfo settlementInfo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Only the busy check runs for the settlement methods: any slotNo, and a null
		// settlementInfo, are passed straight to the action.
		CurrentActionHolder.setCurrentAction(new SaveSettlementInfoAction(LandiCommunication.getInstance(context),
				listener, slotNo, settlementInfo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Like saveSettlementInfo, the slot number is not range-checked before the action is built.
	 */
	public void getSettlementInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		
		CurrentActionHolder.setCurrentAction(new GetSettlementInfoAction(LandiCommunication.getInstance(context),
				listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Same pass-through behaviour as the other settlement methods.
	 */
	public void clearSettlementInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearSettlementInfoAction(LandiCommunication.getInstance(context),
				listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void saveSignInfoData(int slotNo, SignInfo signInfo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo<0||signInfo==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		// The sign record is converted with SignInfoHelper.toBytes; the null check above keeps
		// null out of that call.
		byte[] data = SignInfoHelper.toBytes(signInfo);
		// Fully qualified because the flowrecord package's SaveFlowRecordAction is already
		// imported under the same simple name; this one is the sign package's class.
		CurrentActionHolder.setCurrentAction(new com.landicorp.umsicc.driver.action.sign.SaveFlowRecordAction(LandiCommunication.getInstance(context), listener, slotNo, data));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void updateSignInfo(int slotNo, SignInfo signInfo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo<0||signInfo==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		// Update uses the same byte conversion as saveSignInfoData, so both paths send the same
		// encoding of a SignInfo.
		byte[] data = SignInfoHelper.toBytes(signInfo);
		CurrentActionHolder.setCurrentAction(new UpdateSignInfoAction(LandiCommunication.getInstance(context), listener, slotNo, data));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only; the number of stored sign records arrives through the listener.
	 */
	public void getSignInfoNum(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetSignInfoCountAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getSignInfo(int slotNo, int signFlowIndex) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Position-based sign lookup; zero is a valid index, negatives are refused.
		if(slotNo < 0 || signFlowIndex < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetSignInfoAction(LandiCommunication.getInstance(context), listener, slotNo, signFlowIndex));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getSignInfo(int slotNo, String signFlowNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// String-based sign lookup with the same six-character isNumString rule as the flow record
		// lookups.
		if(slotNo < 0 || signFlowNo==null || signFlowNo.length()!=6 || !ByteUtils.isNumString(signFlowNo)){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetSignInfoAction(LandiCommunication.getInstance(context), listener, slotNo, signFlowNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Clears sign records for the slot after the usual busy and slot checks.
	 */
	public void clearSignInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearSignInfoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void requestCard(int slotNo, String amount,
			int pbocTimeOut, int requestCardBitMap, boolean isFullPbocTran, RequestCardType requestCardType) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Only slotNo and the bitmap are range-checked; any negative value in either is refused
		// with code 1.
		if(slotNo < 0 || requestCardBitMap < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		// 超时时间不大于0时使用默认值
		if(pbocTimeOut <= 0) {
			pbocTimeOut = 25000;
		}
		int amountValue;
		// The amount must parse as a plain int: "100" becomes 100, while "12.50", null, an empty
		// string or a value beyond int range such as "3000000000" all throw NumberFormatException
		// and are reported as code 1.
		try {
			amountValue = Integer.parseInt(amount);
		} catch (NumberFormatException e) {
			listener.onError(1, "接口参数错误");
			return;
		}
		// The action receives the parsed int amount, the adjusted timeout, the bitmap, the
		// full-flow flag and the card type.
		CurrentActionHolder.setCurrentAction(new RequestCardAction(LandiCommunication.getInstance(context), listener, pbocTimeOut, requestCardBitMap, amountValue, isFullPbocTran, requestCardType));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void requestMagCardSwipe(int slotNo, String amount, int requestCardBitMap, int timedOut,
			boolean isFullPbocTran) {
	}

	public void requestPIN(int pinKeyNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// Any key index of zero or above is accepted; negatives are refused with code 1.
		if(pinKeyNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new RequestPinAction(LandiCommunication.getInstance(context), listener, pinKeyNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void getTermVerificationData(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			// Reports a parameter error with a message about an incorrect index, unlike the
			// generic message used elsewhere, though the code is still 1.
			listener.onError(1, "参数错误，索引不正确");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetTermVerificationDataAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * No arguments to check, so only the busy check guards this request.
	 */
	public void getTermInfo() {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetTermInfoAction(LandiCommunication.getInstance(context), listener));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void saveScriptInfo(int slotNo, String scriptResult) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// A null script result is refused; an empty string passes this check.
		if(slotNo < 0 || scriptResult==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new SaveScriptInfoAction(LandiCommunication.getInstance(context), listener, slotNo, scriptResult));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only before asking for the stored script result.
	 */
	public void getScriptInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetScriptInfoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only before clearing the stored script result.
	 */
	public void clearScriptInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearScriptInfoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Card power-on has no arguments; only the busy check applies, as for power-down below.
	 */
	public void powerOnIcCard() {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new PowerOnIcCardAction(LandiCommunication.getInstance(context), listener));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void powerDownIcCard() {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new PowerDownIcCardAction(LandiCommunication.getInstance(context), listener));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void sendApduCmd(String apduhexdata) {
	}

	/**
	 * A null void record is refused; any non-null string, empty included, is passed on.
	 */
	public void saveVoidInfo(int slotNo, String voidInfo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0 || voidInfo==null){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new SaveVoidInfoAction(LandiCommunication.getInstance(context), listener, slotNo, voidInfo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only before reading the stored void record.
	 */
	public void getVoidInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetVoidInfoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only before clearing the stored void record.
	 */
	public void clearVoidInfo(int slotNo) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0){
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearVoidInfoAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void loadWorkKey(int slotNo, int workKeyType, String workKeyData, String workKeyValCode, KeyType keyType) {
		if(CurrentActionHolder.getCurrentAction()!=null){
			listener.onError(11, "设备通信中...");
			return;
		}
		// The key data must pass ByteUtils.isHexString; slotNo and workKeyType must not be
		// negative.
		if(slotNo < 0 || workKeyType < 0 || ByteUtils.isHexString(workKeyData)==false){
			listener.onError(1, "接口参数错误");
			return;
		}
		// The check value is optional: null skips this test, otherwise it must be exactly eight
		// characters and accepted by isHexString, so "1A2B3C4D" passes while "1A2B3C" is refused.
		if(workKeyValCode!=null && (!(ByteUtils.isHexString(workKeyValCode) && workKeyValCode.length()==8))){
			listener.onError(1, "接口参数错误");
			return;
		}
		// Stays null only until one of the switch cases assigns it; the default case returns
		// before the action would be stored.
		InstructionAction action = null;
		Log.d(TAG, "keyType is " + keyType);
		// Chooses the loader class from keyType, each receiving the same slot, type, data and
		// check value.
		switch (keyType) {
			case MASTER:
				action = new LoadMasterKeyAction(LandiCommunication.getInstance(context), listener, slotNo,
						workKeyType, workKeyData, workKeyValCode);
				break;
			case TRACK:
				action = new LoadTrackKeyAction(LandiCommunication.getInstance(context), listener, slotNo,
						workKeyType, workKeyData, workKeyValCode);
				break;
			case PIN:
				action = new LoadPinKeyAction(LandiCommunication.getInstance(context), listener, slotNo,
						workKeyType, workKeyData, workKeyValCode);
				break;
			case MAC:
				action = new LoadMacKeyAction(LandiCommunication.getInstance(context), listener, slotNo,
						workKeyType, workKeyData, workKeyValCode);
				break;
			// MASTER_CONTROL is routed to LoadMacControlKeyAction.
			case MASTER_CONTROL:
				action = new LoadMacControlKeyAction(LandiCommunication.getInstance(context), listener, slotNo,
						workKeyType, workKeyData, workKeyValCode);
				break;
			// Any other key type is refused with code 1 and logged, and the holder is left empty.
			default:
				this.listener.onError(1, "接口参数错误");
				Log.e(TAG, "keyType error! keyType is " + keyType);
				return;
		}
		// Stored and sent only after a loader was chosen, keeping the store-then-send order used
		// by the other requests.
		CurrentActionHolder.setCurrentAction(action);
		CurrentActionHolder.getCurrentAction().sendRequest();

	}

	public void computeMAC(int slotNo, byte[] mackey, MacAlgType algType) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		// A zero-length key array passes this check; only null is refused.
		if (mackey == null || slotNo < 0) {
			listener.onError(1, "接口参数错误");
			return;
		}
		// The enum is translated to the numeric code the action expects; -1 marks an unsupported
		// algorithm.
		int algCode = toMacAlgCode(algType);
		if (algCode == -1) {
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ComputeMacAction(LandiCommunication.getInstance(context), listener,
				slotNo, mackey, algCode));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Maps ECB to 1 and CBC to 2; every other MacAlgType value falls to the default and returns
	 * -1, which computeMAC reports as code 1.
	 */
	private int toMacAlgCode(MacAlgType algType) {
		int algCode = -1;
		switch (algType) {
			case ECB:
				algCode = 1;
				break;
			case CBC:
				algCode = 2;
				break;
			default:
				break;
		}
		return algCode;
	}

	/**
	 * Slot check only before reading the terminal parameters.
	 */
	public void getTermParam(int slotNo) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		if (slotNo < 0) {
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetTermParamAction(LandiCommunication.getInstance(context), listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Refuses a null TermParam; the object itself is handed to the action without field checks.
	 */
	public void setTermParam(int slotNo, TermParam termParam) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		if (slotNo < 0 || termParam == null) {
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new SetTermParamAction(LandiCommunication.getInstance(context), listener,
				slotNo, termParam));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * No argument checks: screen, line, text, clear flag and time go to the action as given.
	 */
	public void displayText(int screenId, int line, String text, boolean needClear, int time) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}

		CurrentActionHolder.setCurrentAction(new DisplayTextAction(LandiCommunication.getInstance(context), listener,
				screenId, line, text, needClear, time));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Printer reset has no arguments; only the busy check applies.
	 */
	public void resetPrinter() {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}

		CurrentActionHolder.setCurrentAction(new ResetPrinterAction(LandiCommunication.getInstance(context), listener));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Only the busy check applies; the printer status comes back through the listener.
	 */
	public void getPrinterStatu() {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetPrinterStatusAction(LandiCommunication.getInstance(context), listener));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Fixed-format printing; delegates with isFixed set to true so the page-count and line checks
	 * live in one place.
	 */
	public void printData(int pageCount, List<MPosPrintLine> mPosPrintLines) {
		printDataInternal(true, pageCount, mPosPrintLines);
	}

	/**
	 * The isFixed flag is passed through unchanged to PrintDataAction.
	 */
	private void printDataInternal(boolean isFixed, int pageCount, List<MPosPrintLine> mPosPrintLines) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		// Requires at least one copy and a non-null, non-empty line list; a pageCount of 0 or an
		// empty list is refused with code 1.
		if (pageCount < 1 || (mPosPrintLines == null) || (mPosPrintLines.size() < 1)) {
			listener.onError(1, "接口参数错误");
			return;
		}
		// Copies above MPosPrintLine.MAX_PAGE are refused with a message that includes that
		// maximum, still using code 1.
		if (pageCount > MPosPrintLine.MAX_PAGE) {
			listener.onError(1, "超过当前最大支持份数" + MPosPrintLine.MAX_PAGE);
			return;
		}

		CurrentActionHolder.setCurrentAction(new PrintDataAction(LandiCommunication.getInstance(context), listener,
				isFixed, pageCount, mPosPrintLines));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	@Override
	public void printDataNotFixData(final int printMode, final List<MPosPrintLine> lines, EmvL1CmdListener.PrintDataNotFixDataListener listener) {
		// Every outcome of this call, including busy and parameter errors, goes to this per-call
		// wrapper; the shared listener field is not used, so this method does not depend on
		// setEmvL1CmdListener.
		EmvL1CmdListener.PrintDataNotFixDataListener printDataNotFixDataListener = new PrintDataMainThreadListener(listener);
		if (CurrentActionHolder.getCurrentAction() != null) {
			printDataNotFixDataListener.onError(11, "设备通信中...");
			return;
		}
		// printMode gets the same bounds as a page count: below 1 or an empty or null line list is
		// refused.
		if (printMode < 1 || (lines == null) || (lines.size() < 1)) {
			printDataNotFixDataListener.onError(1, "接口参数错误");
			return;
		}
		// The upper limit is MPosPrintLine.MAX_PAGE, as for printData, and the message reports
		// that limit.
		if (printMode > MPosPrintLine.MAX_PAGE) {
			printDataNotFixDataListener.onError(1, "超过当前最大支持份数" + MPosPrintLine.MAX_PAGE);
			return;
		}

		CurrentActionHolder.setCurrentAction(new PrintNotFixDataAction(LandiCommunication.getInstance(context), printDataNotFixDataListener,
				printMode, lines));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * 特殊寻卡方式请求交易
	 *
	 * @param pbocTimeOut    交易超时时间，不大于0时使用默认值
	 * @param listener 回调
	 */
	@Override
	public void requestSpecialCard(int slotNo, String amount, int pbocTimeOut, int requestCardBitMap,
								   RequestCardType requestCardType, EmvL1CmdListener.RequestSpecialCardListener listener) {
		// Wraps the per-call listener so its callbacks go through SpecialCardMainThreadListener;
		// like printDataNotFixData, this path never touches the listener field.
		EmvL1CmdListener.RequestSpecialCardListener specialCardListener = new SpecialCardMainThreadListener(listener);
		if (CurrentActionHolder.getCurrentAction() != null) {
			specialCardListener.onError(11, "设备通信中...");
			return;
		}
		// Same argument rules as requestCard: negative slotNo or bitmap is refused with code 1.
		if (slotNo < 0 || requestCardBitMap < 0) {
			specialCardListener.onError(1, "接口参数错误");
			return;
		}
		// Non-positive timeouts fall back to 25000, matching requestCard.
		if (pbocTimeOut <= 0) {
			pbocTimeOut = 25000;
		}
		int amountValue;
		try {
			amountValue = Integer.parseInt(amount);
		} catch (NumberFormatException e) {
			specialCardListener.onError(1, "接口参数错误");
			return;
		}
		// Unlike requestCard, no full-flow flag is passed; the action gets the timeout, bitmap,
		// parsed amount and card type.
		CurrentActionHolder.setCurrentAction(new RequestSpecialCardAction(LandiCommunication.getInstance(context),
				specialCardListener, pbocTimeOut, requestCardBitMap, amountValue, requestCardType));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}



	/**
	 * Only the busy check applies; baseFontPix is passed on even when null.
	 */
	public void setPrintFormat(BaseFontPix baseFontPix) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new SetPrintFormatAction(LandiCommunication.getInstance(context), listener, baseFontPix));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void saveIndustryId(int slotNo, String bcdIndustryId) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		// A null industry id is refused with its own message; slotNo is not range-checked here.
		if(bcdIndustryId == null) {
			listener.onError(1, "参数错误，行业ID为空");
			return;
		}
		CurrentActionHolder.setCurrentAction(new SaveIndustryIdAction(LandiCommunication.getInstance(context),
				listener, slotNo, bcdIndustryId));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Only the busy check applies to reading and clearing the industry id.
	 */
	public void getIndustryId(int slotNo) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetIndustryIdAction(LandiCommunication.getInstance(context),
				listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void clearIndustryId(int slotNo) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearIndustryIdAction(LandiCommunication.getInstance(context),
				listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	public void savePublicKeyCert(int slotNo, byte[] pubkUserKey) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		// The slot is checked before the certificate so a negative slot is reported with the
		// generic message even when the certificate is also null.
		if(slotNo < 0) {
			listener.onError(1, "接口参数错误");
			return;
		}
		// Only null is refused; a zero-length array reaches the action.
		if(pubkUserKey == null) {
			listener.onError(1, "参数错误，公钥证书为空");
			return;
		}
		CurrentActionHolder.setCurrentAction(new SavePublicKeyCertAction(LandiCommunication.getInstance(context),
				listener, slotNo, pubkUserKey));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only before reading the stored certificate.
	 */
	public void getPublicKeyCert(int slotNo) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0) {
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new GetPublicKeyCertAction(LandiCommunication.getInstance(context),
				listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}

	/**
	 * Slot check only before clearing the stored certificate.
	 */
	public void clearPublicKeyCert(int slotNo) {
		if (CurrentActionHolder.getCurrentAction() != null) {
			listener.onError(11, "设备通信中...");
			return;
		}
		if(slotNo < 0) {
			listener.onError(1, "接口参数错误");
			return;
		}
		CurrentActionHolder.setCurrentAction(new ClearPublicKeyCertAction(LandiCommunication.getInstance(context),
				listener, slotNo));
		CurrentActionHolder.getCurrentAction().sendRequest();
	}
}
