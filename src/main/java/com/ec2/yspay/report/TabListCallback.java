/*
 * Stores the returned shops on the host and builds a parallel array of display names. If any shop
 * exists, it shows the first name, selects shop 0 and loads its summary. Failures toast the
 * response message.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.response.ShopListResponse;

class TabListCallback implements ResponseCallback {

	final ReportHost owner;

	TabListCallback(ReportHost owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		ShopListResponse response = (ShopListResponse) obj;
		owner.shops = response.getShops();

		owner.shopNames = new String[owner.shops.size()];

		for (int i = 0; i < owner.shops.size(); i++) {
			ShopInfo shopInfo = (ShopInfo) owner.shops.get(i);
			// Shops with an empty value get a fixed placeholder label, so each index in shopNames
			// still matches the same index in shops.
			if (AppUtils.isEmpty(shopInfo.getValue())) {
				owner.shopNames[i] = "未定义";
			} else {
				owner.shopNames[i] = shopInfo.getValue();
			}
		}
		if (owner.shopNames.length == 0) {
			return;
		}
		owner.shopView.setText(owner.shopNames[0]);
		owner.selectShop(0);
		owner.loadSummary(0);
	}

	@Override
	public void onFailure(Object obj) {
		ShopListResponse response = (ShopListResponse) obj;
		ToastUtil.show(owner.context, response.getMessage());
	}
}
