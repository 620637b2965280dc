/*
 * Starts a transaction with an amount, type, cashback flag and amount text, then parses a list of
 * applications from the reply. onData reads TLV tag FF4B, when present, into AidParam entries
 * stored in aidParams, which getAidParams returns. aidParams stays null when the tag is absent or
 * before any reply. notifyTrade reports nothing.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.AidParam;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class StartPbocTransactionAction extends InstructionAction {
	private static final String TAG = "StartPbocTransactionAction";
	private boolean isOnlineTrade;
	private int amount;
	private byte transType;
	private boolean isCashback;
	/**
	 * Package-visible raw list holding AidParam entries; it is replaced by a new list on each
	 * reply that carries FF4B.
	 */
	List aidParams;
	private String amountText;

	public StartPbocTransactionAction(LandiCommunication communication, BaseListener l, boolean isOnlineTrade, int amount, byte transType,
			boolean isCashback, String amountText) {
		super(communication, l);
		this.isOnlineTrade = isOnlineTrade;
		this.amount = amount;
		this.transType = transType;
		this.isCashback = isCashback;
		this.amountText = amountText;
	}

	@Override
	protected void notifyTrade(PbocTradeListener l) {
	}

	@Override
	public void onData(byte[] data) {
		Hashtable map = TlvParser.parse(data);
		TlvValue aidValue = (TlvValue) map.get("FF4B");
		if (aidValue != null) {
			aidParams = new ArrayList<AidParam>();
			byte[] AidValueCmd = aidValue.getValue();
			// each entry: 0x1B, AID length, AID, content length, content, priority
			for (int i = 0; i < AidValueCmd.length;) {
				// For example, bytes 1B 02 A0 01 01 05 03 give AID hex of A0 01, content hex 05
				// and priority 3, and move i from 0 to 7.
				int len = 0;
				AidParam aidParam = new AidParam();
				// Parsing stops at the first entry that does not start with 0x1B, keeping any
				// entries already added.
				if (AidValueCmd[i] == 0x1B)
					i++;
				else
					break;
				len = (int) AidValueCmd[i];
				i++;
				byte[] aidArray = new byte[len];
				System.arraycopy(AidValueCmd, i, aidArray, 0, len);
				aidParam.setAid(ByteUtils.byteArray2HexString(aidArray));
				i = i + len;
				// The content length byte comes right after the AID bytes.
				len = (int) AidValueCmd[i];
				i++;
				byte[] siArray = new byte[len];
				System.arraycopy(AidValueCmd, i, siArray, 0, len);
				aidParam.setAidContent(ByteUtils.byteArray2HexString(siArray));
				i = i + len;
				// The priority is the single byte after the content.
				aidParam.setAidPriority(AidValueCmd[i]);
				aidParams.add(aidParam);
				i++;
			}
		}
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");

		return InstructionFactory.getInstance().buildOnlineTransactionCommand(isOnlineTrade, amount, transType, isCashback, amountText);
	}

	public List getAidParams() {
		return aidParams;
	}
}
