/*
 * Click handler that delegates to the owning calculator fragment's refreshData, whichever view was
 * clicked.
 */
package com.ec2.yspay.report;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CalculatorFragment owner;

	RefreshClickListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// 再次加载页面数据
		owner.refreshData();
	}

}
