/*
 * Dialog button listener that opens StartServerActivity with a fixed "url" extra. It then closes
 * the dialog and the payment-type adapter's popup, so the user leaves the payment chooser
 * entirely.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ec2.yspay.activity.StartServerActivity;

class OpenShopDialogListener implements DialogInterface.OnClickListener {
	final PayTypeAdapter adapter;
	private final Context context;
	OpenShopDialogListener(PayTypeAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, StartServerActivity.class);
		intent.putExtra(
						"url",
						"https://wap.koudaitong.com/v2/goods/example");
		context.startActivity(intent);
		dialog.dismiss();
		adapter.popup.dismiss();
	}
}
