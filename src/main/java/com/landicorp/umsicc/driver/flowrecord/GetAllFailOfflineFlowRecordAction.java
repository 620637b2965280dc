/*
 * Collects every failed offline flow record of a slot by running a chain of sub-actions instead of
 * one instruction. The chain first runs a count sub-action, then one record sub-action per index
 * from 1 up to the count. Each of these sub-actions replaces subAction before running, so
 * onResponse always forwards the terminal's data to the current step. The steps share state
 * through package-visible fields: recordCount, receivedCount, startIndex and records. The chain
 * ends either with the whole list delivered to the EMV L1 listener or with an error reported
 * through handleError.
 */
package com.landicorp.umsicc.driver.flowrecord;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.param.FlowRecord;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.action.ManagedAction;
import com.landicorp.umsicc.driver.mpos.ApduResponse;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class GetAllFailOfflineFlowRecordAction extends InstructionAction {
    /**
     * Set by the count sub-action, the chain stops fetching once receivedCount reaches this value.
     */
    int recordCount;
    int receivedCount = 0;
    /**
     * Despite its name, this holds the slot, and it is passed unchanged to every record
     * sub-action.
     */
    int startIndex;
    private List records;
    /**
     * This is the current step of the chain, and sub-actions reassign it before executing the next
     * step.
     */
    ManagedAction subAction;
    public GetAllFailOfflineFlowRecordAction(LandiCommunication comm, BaseListener listener, int slot) {
        super(comm, listener);
        this.name = "GetAllFailOfflineFlowRecordAction";
        this.startIndex = slot;

        records = new ArrayList();
        subAction = new GetFailOfflineFlowRecordCountSubAction(this, slot);
    }

    void addRecord(FlowRecord rcd){
        records.add(rcd);
        receivedCount ++;
    }

    /**
     * Clearing the current action lets the communication layer run other actions. The listener
     * gets error code 0, and no further sub-action is started.
     */
    void handleError(String msg) {
        Log.e(name, msg);
        communication.clearCurrentAction();
        listener.onError(0, "终端返回的数据错误");
    }

    /**
     * The current action is cleared before the listener is called, and the accumulated list object
     * itself is passed on.
     */
    final void deliverResult() {
        communication.clearCurrentAction();
        ((EmvL1CmdListener)listener).onGetAllFailOfflineFlowRecord(records);
    }

    /**
     * The count sub-action calls this before the first fetch, so record indexes restart at
     * receivedCount + 1 = 1 with an empty list.
     */
    final void reset() {
        receivedCount = 0;
        records.clear();
    }

    @Override
    public void sendRequest() {
        log("sendInstruction");
        // The request starts the chain with the count sub-action, since this action has no single
        // instruction of its own.
        subAction.execute();
    }

    @Override
    public void onResponse(ApduResponse response) {
        int result = ByteUtils.toInt(response.getStatus(), response.getStatusOffset());
        // 状态字 0x9000 表示成功
        if (result == 36864) {
             // The current sub-action parses the data and either schedules the next step or
             // finishes the chain.
             subAction.onData(response.getData());
        } else {
            // A status other than success stops the chain, and the inherited handler deals with
            // the code.
            handleErrorCode(result);
        }

    }

    /**
     * 这是用于子Action返回的指令，所以对于本Action是为非法方法
     */
    @Override
    public void onData(byte[] data) {
        throw new UnsupportedOperationException(name + " is not a single instruction action");
    }

    /**
     * 这是用于子Action返回的指令，所以对于本Action是为非法方法
     */
    @Override
    protected Instruction createInstruction() {
        throw new UnsupportedOperationException(name + " is not a single instruction action");
    }

}
