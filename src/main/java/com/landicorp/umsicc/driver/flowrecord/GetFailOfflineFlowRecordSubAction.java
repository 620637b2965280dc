/*
 * Fetches one record in the chain of GetAllFailOfflineFlowRecordAction. It appends the parsed
 * record to the owner, then either schedules the next index or delivers the full list once all
 * counted records have arrived.
 */
package com.landicorp.umsicc.driver.flowrecord;

import com.landicorp.umsicc.driver.action.ManagedAction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

class GetFailOfflineFlowRecordSubAction extends ManagedAction {
    final GetAllFailOfflineFlowRecordAction owner;

    public GetFailOfflineFlowRecordSubAction(GetAllFailOfflineFlowRecordAction owner, int startIndex, int index) {
        super(new GetFailOfflineFlowRecordAction(owner.communication, owner.listener, startIndex, index));
        this.owner = owner;
        this.owner.name = "GetFailOfflineFlowRecordSubAction";
    }

    @Override
    public void onData(byte[] data) {
        try {
            ((GetFailOfflineFlowRecordAction)action).onData(data);
        } catch (Exception ex) {
            owner.handleError("GetFailOfflineFlowRecord返回的数据错误: "
                    + ByteUtils.toHexString(data));
            return;
        }
        // The record is added even when it is null, because a null reply leaves getRecord null.
        owner.addRecord(((GetFailOfflineFlowRecordAction)(action)).getRecord());
        // For example, with recordCount 3, the first record makes receivedCount 1 and index 2 is
        // fetched next. After the third, 3 < 3 fails and the list is delivered.
        if (owner.receivedCount < owner.recordCount) {
            owner.subAction = new GetFailOfflineFlowRecordSubAction(owner, owner.startIndex, owner.receivedCount+1);
            owner.subAction.execute();
        } else {
            owner.deliverResult();
        }
    }
}
