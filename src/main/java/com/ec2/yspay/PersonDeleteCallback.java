/*
 * Handles a staff-delete response for PersonAddListActivity. Success shows a short toast, removes
 * the entry at the captured position from staffManager and redraws. Failure shows the server
 * message as a long toast.
 */
package com.ec2.yspay;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.PassThroughResponse;

class PersonDeleteCallback implements ResponseCallback {
    final PersonAddListActivity activity;
    /**
     * The index in staffManager when the delete was requested; it is removed as it is when the
     * response arrives.
     */
    private final int position;

    PersonDeleteCallback(PersonAddListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.showShort(activity.context, "删除成功");
        activity.staffManager.remove(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object data) {
        PassThroughResponse response = (PassThroughResponse) data;
        ToastUtil.showLong(activity.context, response.getMessage());
    }
}
