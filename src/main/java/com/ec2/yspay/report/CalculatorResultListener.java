/*
 * Handles calculator results for the owning CalculatorFragment. A submitted positive amount opens
 * a payment popup, while a non-submit result only mirrors the expression and formatted total into
 * the input views.
 */
package com.ec2.yspay.report;

import android.util.Log;
import android.view.Gravity;

import com.ec2.yspay.R;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.pay.PayPopupWindow;
import com.ec2.yspay.widget.Calculator;

/**
 * 计算器结果监听
 */
class CalculatorResultListener implements Calculator.OnResultListener {

	final CalculatorFragment owner;

	CalculatorResultListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String exp, double value, boolean submit) {
		Log.i("onResult", "exp:" + exp + ";value:" + value);
		if (submit) {
			// Zero and negative amounts never reach the popup; the user only gets a prompt to
			// enter an amount first.
			if (value <= 0) {
				ToastUtil.show(owner.context, "请先输入金额");
			} else {
				try {
					// The popup receives the shop id and totalMoney, the channel list that
					// MoneyCallback stores. Any exception while building or showing it is only
					// printed, and the owner's popup field then keeps its previous value.
					PayPopupWindow popupWindow = new PayPopupWindow(
							owner.getActivity(), owner.shopId, owner.totalMoney);
					popupWindow.setAmount(value + "");
					popupWindow.setRemark(owner.remark);
					owner.popupWindow = popupWindow.create();
					owner.popupWindow.showAtLocation(
							(android.view.View) owner.rootView.findViewById(R.id.ll_number),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			owner.amountInput.setText(exp);
			owner.amountTotal.setText("￥ " + owner.formatMoney(value));
			// Moves the cursor to the end so further typing appends after the new expression.
			owner.amountInput.setSelection(owner.amountInput.getText().length());
		}
	}

}
