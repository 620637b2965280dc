/*
 * Click handler for one payment-method button in the payment-type popup, switching on the method's
 * numeric id. Ids 1001 to 1003 and 1006 open the user scan screen with amount, method and remark,
 * 1004 opens the cash screen, and 1005 starts payment through the adapter. Every id except 1004
 * also needs the flag to equal "1", otherwise the adapter's bind dialog is shown; other ids do
 * nothing.
 */
package com.ec2.yspay.adapter;

import android.content.Intent;
import android.view.View;

import com.ec2.yspay.activity.CashPayActivity;
import com.ec2.yspay.activity.UserScanActivity;
import com.ec2.yspay.model.PaymentMethod;

class PayButtonClickListener implements android.view.View.OnClickListener {
	final PayTypeAdapter adapter;
	private final PaymentMethod payType;
	private final String flag;

	PayButtonClickListener(PayTypeAdapter adapter, PaymentMethod payType, String flag) {
		this.adapter = adapter;
		this.payType = payType;
		this.flag = flag;
	}

	@Override
	public void onClick(View v) {
		switch (payType.getId()) {
		case 1001:
		case 1002:
		case 1003:
		case 1006:
			// The flag must be non-null, since equals is called on it.
			if (flag.equals("1")) {
				Intent intent = new Intent(adapter.context, UserScanActivity.class);
				intent.putExtra("money", Double.valueOf(adapter.amount));
				intent.putExtra("payType", payType);
				intent.putExtra("remark", adapter.remark);
				adapter.context.startActivity(intent);
				// The popup is dismissed after startActivity, so the chooser closes behind the new
				// screen.
				adapter.popup.dismiss();
			} else {
				adapter.showBindDialog(adapter.context);
			}
			break;
		case 1004: // 现金支付
			Intent intent = new Intent(adapter.context, CashPayActivity.class);
			intent.putExtra("money", Double.valueOf(adapter.amount));
			intent.putExtra("remark", adapter.remark);
			adapter.context.startActivity(intent);
			adapter.popup.dismiss();
			break;
		case 1005:
			if (flag.equals("1")) {
				adapter.startPay(payType);
				adapter.popup.dismiss();
			} else {
				adapter.showBindDialog(adapter.context);
			}
			break;
		default:
			break;
		}
	}
}
