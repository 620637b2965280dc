/*
 * Reads one offline flow record from a slot. The record is selected either by a BCD-packed record
 * id or by a non-negative index. The reply is deserialized into a FlowRecord and passed to the EMV
 * L1 listener's offline callback.
 */
package com.landicorp.umsicc.driver.flowrecord;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.FlowRecord;
import com.landicorp.umsicc.driver.FlowRecordHelper;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetOfflineFlowRecordAction extends InstructionAction {
	private int slot;
	/**
	 * 地址:即记录编号
	 */
	private int index = -1;
	/**
	 * This is non-null only when built from a String id, and it takes precedence over index.
	 */
	private byte[] recordId;
	/**
	 * 获取到的流水记录
	 */
	private FlowRecord record;

	public GetOfflineFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot,
			int index) {
		super(comm, listener);
		this.slot = slot;
		this.index = index;
	}

	public GetOfflineFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot,
			String id) {
		super(comm, listener);
		this.name = "GetOfflineFlowRecordAction";
		this.slot = slot;
		// The id string is packed as BCD bytes, two decimal digits per byte.
		this.recordId = ByteUtils.toBCDDataBytes(id);;
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		listener.onGetOfflineFlowRecord(record);
	}

	@Override
	public void onData(byte[] data) {
        // Without data, record stays as it was, which is null on a fresh action.
        if (data == null) {
            Log.e(name, "no record data");
        }else {
            record = FlowRecordHelper
            		.deserialize(data);
        }
	}

    @Override
    protected Instruction createInstruction() {
    	InstructionFactory xfactory = InstructionFactory.getInstance();
    	// The record id is chosen first. Otherwise index 0 or above builds the index command,
    	// while the default -1 yields a null instruction.
    	return recordId != null ? xfactory.buildSetFileCommand(slot,recordId)
				: index >= 0 ? xfactory.buildSetConfigCommand(slot, index) : null;
    }
}
