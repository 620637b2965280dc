/*
 * Click handler that forwards any click on its view to the owning calculator fragment's queryData.
 */
package com.ec2.yspay.report;

import android.view.View;

class QueryClickListener implements View.OnClickListener {

	final CalculatorFragment owner;

	QueryClickListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.queryData();
	}

}
