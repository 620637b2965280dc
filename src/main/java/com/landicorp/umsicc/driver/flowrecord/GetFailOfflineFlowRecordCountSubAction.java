/*
 * Runs the first step of GetAllFailOfflineFlowRecordAction by wrapping a count action. On the
 * reply, it stores the count in the owner and resets the owner's list. It then either starts the
 * record sub-action for index 1 or delivers the empty list at once.
 */
package com.landicorp.umsicc.driver.flowrecord;

import android.util.Log;

import com.landicorp.umsicc.driver.action.ManagedAction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

class GetFailOfflineFlowRecordCountSubAction extends ManagedAction {
    final GetAllFailOfflineFlowRecordAction owner;

    public GetFailOfflineFlowRecordCountSubAction(GetAllFailOfflineFlowRecordAction owner, int index) {
        // The wrapped action shares the owner's communication and listener. The index passed here
        // is the slot.
        super(new GetFailOfflineFlowRecordCountAction(owner.communication, owner.listener, index));
        this.owner = owner;
        this.owner.name = "GetFailOfflineFlowRecordCountSubAction";
    }


    @Override
    public void onData(byte[] data) {
        // Any exception while parsing aborts the whole chain through handleError, with the reply
        // shown in hex.
        try {
            ((GetFailOfflineFlowRecordCountAction)action).onData(data);
        } catch (Exception ex) {
            owner.handleError("GetFailOfflineFlowRecordCount返回的数据错误: "
                    + ByteUtils.toHexString(data));
            return;
        }
        Log.e(owner.name, "GetFailOfflineFlowRecordCountSubAction: " + owner.recordCount);
        owner.recordCount = ((GetFailOfflineFlowRecordCountAction)(action)).getCount();
        // Resetting here makes receivedCount 0, so the first record fetch uses index 1.
        owner.reset();
        // A count of 0 or less, including the 0 left by a null reply, finishes at once with an
        // empty list.
        if (owner.recordCount > 0) {
            owner.subAction = new GetFailOfflineFlowRecordSubAction(owner, owner.startIndex, owner.receivedCount+1);
            owner.subAction.execute();
        } else {
            owner.deliverResult();
        }
    }
}
