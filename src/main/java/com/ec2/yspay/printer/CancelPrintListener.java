/*
 * Dismisses a BluetoothPrinter's shared connecting dialog when its cancel button is pressed,
 * leaving the pending job and polling unchanged.
 */
package com.ec2.yspay.printer;

import android.content.DialogInterface;

class CancelPrintListener implements DialogInterface.OnClickListener {

	final BluetoothPrinter printer;
	
	CancelPrintListener(BluetoothPrinter printer) {
		this.printer = printer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		printer.progressDialog.dismiss();
	}

}
