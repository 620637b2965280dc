/*
 * Builds the user picker's entries from the shop list response, then starts both report loads so
 * they run only after the list exists.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.response.ShopListResponse;

class ShopListCallback implements ResponseCallback {

	final UserDefinedReportFragment owner;

	ShopListCallback(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		ShopListResponse response = (ShopListResponse) data;
		owner.shopInfos = response.getShops();
		// One extra slot holds "All" at index 0, so entry i maps to shopInfos[i - 1]. For example,
		// three shops give four entries, and any shop with a blank name is shown as "Undefined".
		owner.userNames = new String[owner.shopInfos.size() + 1];
		owner.userNames[0] = "全部";
		for (int i = 1; i <= owner.shopInfos.size(); i++) {
			ShopInfo shopInfo = owner.shopInfos.get(i - 1);
			if (AppUtils.isBlank(shopInfo.getName())) {
				owner.userNames[i] = "未定义";
			} else {
				owner.userNames[i] = shopInfo.getName();
			}
		}
		owner.loadSummary();
		owner.loadDetail();
	}

	@Override
	public void onFailure(Object data) {
		// On failure only the message is shown; shopInfos and userNames keep their earlier values
		// and no report load starts.
		ShopListResponse response = (ShopListResponse) data;
		ToastUtil.show(owner.context, response.getErrorMessage());
	}
}
