/*
 * Connects the calculator widget to the cash payment screen, driven by the flag on each result. A
 * false flag means live typing: the received-amount field and the change display are updated. A
 * true flag means confirm: the payment is submitted. Every branch compares against the amount due
 * held in the activity's amount field.
 */
package com.ec2.yspay.activity;

import com.ec2.yspay.widget.Calculator;

class CashPayCalculatorListener implements Calculator.OnResultListener {

	final CashPayActivity activity;

	CashPayCalculatorListener(CashPayActivity cashPayActivity) {
		this.activity = cashPayActivity;
	}

	@Override
	public void onResult(String str, double amount, boolean flag) {
		if (flag) {
			// A payment is submitted only when the received amount covers the amount due. For
			// example, 30 received against 25 due submits the formatted 30 with a change of 30 -
			// 25 = 5.
			if (amount >= this.activity.amount) {
				this.activity.submitPayment(this.activity.formatAmount(amount),
						this.activity.formatAmount(amount - this.activity.amount));
			} else {
				this.activity.showToast("实收金额需大于等于应收金额!");
			}
		} else {
			this.activity.paidInput.setText(str);
			// Moves the cursor to the end of the new text so that further key presses append
			// rather than insert.
			this.activity.paidInput.setSelection(this.activity.paidInput.getText().length());
			// Keeps the displayed change from going negative: 20 received against 25 due shows
			// 0.00 instead of -5.
			if (amount <= this.activity.amount) {
				this.activity.changeView.setText("0.00");
			} else {
				this.activity.changeView.setText(this.activity.formatAmount(amount - this.activity.amount));
			}
		}
	}

}
