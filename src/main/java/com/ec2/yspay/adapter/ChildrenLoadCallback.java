/*
 * Handles the result of one report group's detail request. On success it stores the returned
 * details as that group's items and posts a message to the adapter's handler. On failure it shows
 * the response message as a toast.
 */
package com.ec2.yspay.adapter;

import android.os.Message;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.ReportDetailResult;
import com.ec2.yspay.model.DateInfo;

class ChildrenLoadCallback implements ResponseCallback {
	final ReportExpandableAdapter adapter;
	private final int groupIndex;

	ChildrenLoadCallback(ReportExpandableAdapter adapter, int groupIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onSuccess(Object result) {
		ReportDetailResult detailsresult = (ReportDetailResult) result;
		((DateInfo) adapter.groups.get(groupIndex)).setItems(detailsresult.getDetails());
		Message message = new Message();
		// arg1 carries the group index, so the receiver knows which group now holds its data.
		message.arg1 = groupIndex;
		adapter.handler.sendMessage(message);
	}

	@Override
	public void onFailure(Object result) {
		ReportDetailResult detailsresult = (ReportDetailResult) result;
		ToastUtil.show(adapter.context, detailsresult.getMessage());
	}
}
