/*
 * Asks the reader for a card using the caller's timeout, poll interval, card option, auto-detect
 * flag and requested card type, then reads the actual type from tag FF4E in the TLV reply. For a
 * magnetic card it also keeps tracks 1 to 3 from tags FF23 to FF25. notifyEmvL1 then reports
 * either the track data or card insertion, depending on the type onData settled on.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.ReaderEmvL1.RequestCardType;
import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.TlvParser;
import com.landicorp.umsicc.driver.mpos.util.TlvValue;

import java.util.Hashtable;

public class RequestCardAction extends InstructionAction {

	private static final String TAG = "RequestCardAction";

	private int timeout;
	private int cardOption;
	private int pollInterval;
	/**
	 * The constructor always overwrites this initializer.
	 */
	private boolean autoDetect = true;
	/**
	 * Starts as the requested type, which goes into the instruction. onData replaces it when FF4E
	 * is 0x00 or 0xFF; any other value leaves the requested type in place.
	 */
	private RequestCardType requestCardType;

	private String track1Data;
	private String track2Data;
	private String track3Data;

	public RequestCardAction(LandiCommunication communication, BaseListener listener, int timeout,
			int cardOption, int pollInterval, boolean autoDetect, RequestCardType requestCardType) {
		super(communication, listener);
		this.timeout = timeout;
		this.cardOption = cardOption;
		this.pollInterval = pollInterval;
		this.autoDetect = autoDetect;
		this.requestCardType = requestCardType;
	}

	@Override
	public void sendRequest() {
		Instruction instruction = createInstruction();
		// The wait given to the communication layer is the request timeout plus 30000, so a
		// timeout of 60000 becomes 90000.
		communication.sendInstruction(instruction, timeout + 30000);
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		switch (requestCardType) {
		case MAGNETIC_CARD:
			listener.onReturnMagCardData(track1Data, track2Data, track3Data);
			break;
		case IC_CARD:
			listener.onIcCardIn();
			break;
		default:
			listener.onError(0, "错误的卡片类型");
			break;
		}
	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {
		// nothing
	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {
		// nothing
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {
		// nothing
	}

	@Override
	public void onData(byte[] bytes) {
		Hashtable<String, TlvValue> tagList = TlvParser.parse(bytes);
		TlvValue cardType = tagList.get("FF4E");
		// Masking with 0xff reads the byte as unsigned, so 0xFF compares equal to 255 rather than
		// -1. FF4E must be present in the reply.
		if ((cardType.getValue()[0] & 0xff) == 0) {
			requestCardType = RequestCardType.IC_CARD;
		} else if ((cardType.getValue()[0] & 0xff) == 0xff) {
			requestCardType = RequestCardType.MAGNETIC_CARD;
			TlvValue track1 = tagList.get("FF23");
			TlvValue track2 = tagList.get("FF24");
			TlvValue track3 = tagList.get("FF25");
			// Tracks missing from the reply stay null and reach the listener as null. Present
			// tracks are decoded with the platform default charset.
			if (track1 != null) {
				track1Data = new String(track1.getValue());
			}
			if (track2 != null) {
				track2Data = new String(track2.getValue());
			}
			if (track3 != null) {
				track3Data = new String(track3.getValue());
			}
		}
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildRequestCardWithFlagCommand(timeout, pollInterval,
				cardOption, autoDetect, requestCardType);
	}

}
