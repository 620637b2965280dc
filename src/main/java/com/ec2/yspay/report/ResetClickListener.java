/*
 * Click handler that clears the owning calculator fragment's keypad through its reset.
 */
package com.ec2.yspay.report;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final CalculatorFragment owner;

	ResetClickListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.keypad.reset();
	}

}
