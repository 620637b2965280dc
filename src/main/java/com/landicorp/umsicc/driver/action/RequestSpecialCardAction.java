/*
 * Waits for a card at the given slot with an amount and a requested card type. It then tells a
 * RequestSpecialCardListener either that an IC card was inserted or which magnetic tracks were
 * read. createInstruction uses the requested cardType. onData overwrites cardType from the first
 * byte of tag FF4E and stores any tracks found under FF23 to FF25. notifySpecialCard then switches
 * on the updated value, so the callback follows the detected card rather than the requested one.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.ReaderEmvL1;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.Hashtable;

public class RequestSpecialCardAction extends InstructionAction {
	private static final String TAG = "RequestSpecialCardAction";
	private int amount;
	private int cardSlot;
	private int timeout;
	/**
	 * Starts as the requested type from the constructor and is replaced by the type detected in
	 * the reply.
	 */
	private ReaderEmvL1.RequestCardType cardType;

	/**
	 * Each track stays null unless a magnetic-card reply carries its tag.
	 */
	private String track1;
	private String track2;
	private String track3;

	public RequestSpecialCardAction(LandiCommunication communication, EmvL1CmdListener.RequestSpecialCardListener l, int timeoutMs, int cardSlot, int amount, ReaderEmvL1.RequestCardType mCardType) {
		super(communication, l);
		this.timeout = timeoutMs;
		this.cardSlot = cardSlot;
		this.amount = amount;
		this.cardType = mCardType;
	}

	@Override
	public void sendRequest() {
		Instruction instruction = createInstruction();
		Log.d(TAG, "sendInstruction");
		// Waits for the given timeout plus a 30000 ms margin.
		communication.sendInstruction(instruction, 1000 * 30 + timeout);
	}

	@Override
	protected void notifySpecialCard(EmvL1CmdListener.RequestSpecialCardListener l) {
		Log.d(TAG, "resultCallback mCardType=" + cardType);
		switch (cardType) {
		case MAGNETIC_CARD:
			l.onReturnMagCardData(track1, track2, track3);
			break;
		case IC_CARD:
			l.onIcCardIn();
			break;
		default:
			// Reports error code 0 when cardType is neither of the two handled values, for example
			// when the reply byte matched neither case and cardType kept another requested value.
			l.onError(0, "错误的卡片类型");
			break;
		}
	}

	@Override
	public void onData(byte[] data) {
		Hashtable map = TlvParser.parse(data);
		TlvValue typeValue = (TlvValue) map.get("FF4E");
		// A first byte other than 0x00 or 0xFF matches no case and leaves cardType and the tracks
		// unchanged.
		byte[] typeBuffer = typeValue.getValue();
		// 0x00: IC card inserted, 0xFF: magnetic card swiped with track data
		switch (typeBuffer[0]) {
		case 0x00:
			this.cardType = ReaderEmvL1.RequestCardType.IC_CARD;
			break;
		// The cast is needed because Java bytes are signed: 0xFF as a byte is -1, and the case
		// label must equal that value.
		case (byte) 0xFF:
			this.cardType = ReaderEmvL1.RequestCardType.MAGNETIC_CARD;
			TlvValue track1TlvValue = (TlvValue) map.get("FF23");
			TlvValue track2TlvValue = (TlvValue) map.get("FF24");
			TlvValue track3TlvValue = (TlvValue) map.get("FF25");
			// Each track tag is optional; a missing one leaves that track's earlier value in
			// place.
			if (track1TlvValue != null) {
				track1 = new String(track1TlvValue.getValue());
			}
			if (track2TlvValue != null) {
				track2 = new String(track2TlvValue.getValue());
			}
			if (track3TlvValue != null) {
				track3 = new String(track3TlvValue.getValue());
			}
			break;
		}
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildRequestCardCommand(timeout, amount, cardSlot, cardType);
	}

}
