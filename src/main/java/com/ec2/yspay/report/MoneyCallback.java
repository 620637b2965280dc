package com.ec2.yspay.report;

import com.ec2.yspay.net.ResponseCallback;
import com.ec2.yspay.net.response.MoneyResponse;

class MoneyCallback implements ResponseCallback {

	final CalculatorFragment owner;

	MoneyCallback(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		MoneyResponse response = (MoneyResponse) data;
		owner.totalMoney = response.getMoney();
	}

	@Override
	public void onFailure(Object data) {

	}

}
