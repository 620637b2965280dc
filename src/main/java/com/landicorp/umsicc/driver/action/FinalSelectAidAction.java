/*
 * Sends a tag-list command built from the AID type and, when the terminal answers with an error,
 * rebuilds the candidate application list from that reply. The error payload is TLV-parsed, and
 * the value of tag FF4B is walked as back-to-back AID records, each turned into an AidParam kept
 * in aidParams. The success, data and notify hooks do nothing, so the reply's AID list is the only
 * thing this action collects.
 */
package com.landicorp.umsicc.driver.action;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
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

/**
 * 多AID选择时，最终的AID选择指令
 * 
 */
public class FinalSelectAidAction extends InstructionAction {
	private static final String TAG = "FinalSelectAidAction";
	/**
	 * Passed unchanged to buildTagListCommand when the instruction is created.
	 */
	private String aidType;//AID类型
	/**
	 * Rebuilt from scratch on every error response, so it never keeps entries from an earlier
	 * reply.
	 */
	private ArrayList aidParams;//AID参数

	public FinalSelectAidAction(LandiCommunication communication,
			BaseListener listener, String aidType) {
		super(communication, listener);
		this.aidType = aidType;
	}

	protected void handleErrorResponse(int errorCode, byte[] data) {
		// The payload must carry tag FF4B, since its value is dereferenced without a check.
		Hashtable dataList = TlvParser.parse(data);
		TlvValue listValue = (TlvValue) dataList.get("FF4B");
		aidParams = new ArrayList();
		byte[] aidData = listValue.getValue();
		// The index moves only inside the body, by one whole record each pass; the loop ends at
		// the end of the data or at the first byte that is not 0x1B.
		for (int i = 0; i < aidData.length;) {
			AidParam aidParam = new AidParam();
			//AID格式：81+1字节长度（AID）+AID内容+1字节长度（应用版本）+应用版本内容+1字节AIDCheck（优先级）
			// EMV扩展指令中AID格式：1b+1字节长度（AID）+AID内容+1字节长度（应用版本）+应用版本内容+1字节AIDCheck（优先级）
			if (aidData[i++] != 0x1B) {
				// The marker byte has already been consumed here, and any records after this point
				// are not read.
				break;
			}
			//取出AID包括，应用版本号，优先级
			byte aidLen = aidData[i++];
			byte[] aid = new byte[aidLen];
			System.arraycopy(aidData, i, aid, 0, aidLen);
			i += aidLen;
			String aidValue = ByteUtils.byteArray2HexString(aid);
			aidParam.setAid(aidValue);
			byte appVerLen = aidData[i++];
			byte[] appVerNo = new byte[appVerLen];
			System.arraycopy(aidData, i, appVerNo, 0, appVerLen);
			i += appVerLen;
			String appNum = ByteUtils.byteArray2HexString(appVerNo);
			aidParam.setAidContent(appNum);

			byte priority = aidData[i++];
			aidParam.setAidPriority(priority);
			aidParams.add(aidParam);

		}
	}

	public void onData(byte[] data) {
	}

	@Override
	protected void notifyCommunication(CommunicationListener listener) {

	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {

	}

	@Override
	protected void notifyParamSet(PbocParamSetListener listener) {

	}

	@Override
	protected void notifyTrade(PbocTradeListener listener) {

	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().buildTagListCommand(aidType);
	}

}
