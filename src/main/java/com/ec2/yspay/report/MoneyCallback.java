/*
 * Stores the channel list from a money response in the calculator fragment's totalMoney, which is
 * later passed to the payment popup. Failures are ignored, so any earlier value stays.
 */
package com.ec2.yspay.report;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.response.MoneyResponse;

class MoneyCallback implements ResponseCallback {

	final CalculatorFragment owner;

	MoneyCallback(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		MoneyResponse response = (MoneyResponse) data;
		owner.totalMoney = response.getChannels();
	}

	@Override
	public void onFailure(Object data) {

	}

}
