/*
 * Reads the terminal parameters back from the device for one slot and hands them to an EMV L1
 * listener. createInstruction builds the request through InstructionFactory. onData parses the TLV
 * reply into a fresh TermParam kept in the termParam field, and notifyEmvL1 passes that field to
 * onGetTerminalParam. That field is the only state the two steps share, so the listener gets null
 * if onData has not run or stopped on a decoding error. The other notify hooks do nothing.
 */
package com.landicorp.umsicc.driver.termparam;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.TermParam;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class GetTermParamAction extends InstructionAction {
	private static final String TAG = "GetTermParamAction";
	/**
	 * Slot number, passed unchanged to the factory when the request is built.
	 */
	private int slot;
	/**
	 * Result of the latest onData call; it is replaced on each reply and set to null when string
	 * decoding fails.
	 */
	private TermParam termParam;

	public GetTermParamAction(LandiCommunication landiCommunication,
							  BaseListener listener, int slot) {
		super(landiCommunication, listener);
		this.slot = slot;
	}

	@Override
	protected Instruction createInstruction() {
		// The request carries only the slot; no parameter values are sent.
		return InstructionFactory.getInstance().buildSetModeCommand(slot);
	}

	@Override
	public void onData(byte[] data) {
		Log.d(TAG, "Get param success");
		termParam = new TermParam();
		Hashtable<String, TlvValue> tlvs = TlvParser.parse(data);
		// Tags DF01 to DF11 and DF17 to DF1C must all be in the reply, because the getValue calls
		// below use them directly and no NullPointerException is caught for them.
		TlvValue contactNoTlv = tlvs.get("DF01");
		TlvValue terminalNoTlv = tlvs.get("DF02");
		TlvValue bussinessNameTlv = tlvs.get("DF03");
		TlvValue batchNoTlv = tlvs.get("DF04");
		TlvValue serialNoTlv = tlvs.get("DF05");
		TlvValue masterKeyIdTlv = tlvs.get("DF06");
		TlvValue ipTlv = tlvs.get("DF07");
		TlvValue portTlv = tlvs.get("DF08");
		TlvValue maxTranNumTlv = tlvs.get("DF09");
		TlvValue returnsLimitsTlv = tlvs.get("DF0A");
		TlvValue signInIdTlv = tlvs.get("DF0B");
		TlvValue impactIdTlv = tlvs.get("DF0C");
		TlvValue workKeyIdTlv = tlvs.get("DF0D");
		TlvValue publicKeyIdTlv = tlvs.get("DF0E");
		TlvValue icParamTlv = tlvs.get("DF0F");
		TlvValue flowFullTlv = tlvs.get("DF10");
		TlvValue mesgEncryptTlv = tlvs.get("DF11");

		TlvValue snTlv = tlvs.get("DF17");
		TlvValue terminalTypeTlv = tlvs.get("DF18");
		TlvValue tmsIpTlv = tlvs.get("DF19");
		TlvValue tmsPortTlv = tlvs.get("DF1A");
		TlvValue lbsIpTlv = tlvs.get("DF1B");
		TlvValue lbsPortTlv = tlvs.get("DF1C");

		// DF1D and DF1E may be absent; each one has its own catch below that supplies a fallback.
		TlvValue isSupportPrinterTlv = tlvs.get("DF1D");
		TlvValue printPageNumTlv = tlvs.get("DF1E");

		// Text fields are decoded with ByteUtils.getStr. If any of them throws
		// UnsupportedEncodingException, the whole result is dropped, including setters already
		// applied, and the listener later receives null.
		try {
			termParam.setContactNo(ByteUtils.getStr(contactNoTlv.getValue()));
			termParam.setTerminalNo(ByteUtils.getStr(terminalNoTlv.getValue()));
			termParam.setBussinessName(ByteUtils.getStr(bussinessNameTlv.getValue()));
			termParam.setBatchNo(ByteUtils.getStr(batchNoTlv.getValue()));
			termParam.setSerialNo(ByteUtils.getStr(serialNoTlv.getValue()));
			termParam.setIp(ByteUtils.getStr(ipTlv.getValue()));

			termParam.setSn(ByteUtils.getStr(snTlv.getValue()));
			termParam.setTerminalType(ByteUtils.getStr(terminalTypeTlv.getValue()));
			termParam.setTmsIp(ByteUtils.getStr(tmsIpTlv.getValue()));
			termParam.setLbsIp(ByteUtils.getStr(lbsIpTlv.getValue()));

		} catch (UnsupportedEncodingException e) {
			Log.e(TAG,e.toString());
			termParam = null;
			return;
		}

		// Ports and the numeric fields below are set from ByteUtils.toInt of the raw value bytes
		// rather than from text.
		termParam.setTmsPort(ByteUtils.toInt(tmsPortTlv.getValue()));
        termParam.setLbsPort(ByteUtils.toInt(lbsPortTlv.getValue()));

		// If DF1D is missing, getValue throws NullPointerException and the catch records -1
		// instead.
		try {
			termParam.setIsSupportPrinter(ByteUtils.toInt(isSupportPrinterTlv.getValue()));
		} catch (NullPointerException e) {
			Log.e(TAG,e.toString());
			Log.e(TAG,"isSupportPrinterTlv is null,waiting for add");
			termParam.setIsSupportPrinter(-1);
		}

		// In the same way, a missing DF1E falls back to 2 print pages.
		try {
			termParam.setPrintPageNum(ByteUtils.toInt(printPageNumTlv.getValue()));
		} catch (NullPointerException e) {
			Log.e(TAG,e.toString());
			Log.e(TAG,"printPageNumTlv is null,waiting for add,set printPageNum with default value :2");
			termParam.setPrintPageNum(2);
		}


		termParam.setMasterKeyId(ByteUtils.toInt(masterKeyIdTlv.getValue()));
		termParam.setPort(ByteUtils.toInt(portTlv.getValue()));
		termParam.setMaxTranNum(ByteUtils.toInt(maxTranNumTlv.getValue()));
		termParam.setReturnsLimits(ByteUtils.toInt(returnsLimitsTlv.getValue()));
		termParam.setSignInId(ByteUtils.toInt(signInIdTlv.getValue()));
		termParam.setImpactId(ByteUtils.toInt(impactIdTlv.getValue()));
		termParam.setWorkKeyId(ByteUtils.toInt(workKeyIdTlv.getValue()));
		termParam.setPublicKeyId(ByteUtils.toInt(publicKeyIdTlv.getValue()));
		termParam.setIcParam(ByteUtils.toInt(icParamTlv.getValue()));
		termParam.setFlowFull(ByteUtils.toInt(flowFullTlv.getValue()));
		termParam.setMesgEncrypt(ByteUtils.toInt(mesgEncryptTlv.getValue()));
		
		// DF12 to DF16 are optional. Each is looked up only here, and its setter runs only when
		// the tag is present, so otherwise TermParam keeps its own default.
		TlvValue tpduTlv = tlvs.get("DF12");
		if(null != tpduTlv) {
			// TPDU is stored as a hex string of the raw bytes, unlike the other fields, which are
			// decoded as text or integers.
			termParam.setTpdu(ByteUtils.toHexString(tpduTlv.getValue()));
		}
		TlvValue sendScriptTlv = tlvs.get("DF13");
		if(null != sendScriptTlv) {
			termParam.setSendScript(ByteUtils.toInt(sendScriptTlv.getValue()));
		}
		
		TlvValue settlementFlagTlv = tlvs.get("DF14");
		if(null != settlementFlagTlv) {
			termParam.setSettlementFlag(ByteUtils.toInt(settlementFlagTlv.getValue()));
		}
		
		TlvValue sslCertIdTlv = tlvs.get("DF15");
		if(null != sslCertIdTlv) {
			termParam.setSslCertId(ByteUtils.toInt(sslCertIdTlv.getValue()));
		}
		
		TlvValue tmsKeyIdTlv = tlvs.get("DF16");
		if(null != tmsKeyIdTlv) {
			termParam.setTmsKeyId(ByteUtils.toInt(tmsKeyIdTlv.getValue()));
		}
		
	}

	@Override
	protected void notifyTrade(PbocTradeListener tradeListener) {
		
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {
		
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		// termParam is null if the reply failed string decoding in onData.
		listener.onGetTerminalParam(termParam);
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener paramSetListener) {
		
	}

}
