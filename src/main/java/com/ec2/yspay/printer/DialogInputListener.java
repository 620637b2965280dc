/*
 * Passes the address the user picks in BluetoothDeviceDialog to BluetoothPrinter.connect, which
 * starts the asynchronous connection.
 */
package com.ec2.yspay.printer;

import com.ec2.yspay.widget.BluetoothDeviceDialog;

class DialogInputListener implements BluetoothDeviceDialog.BluetoothDeviceDialogBuilder.OnDeviceSelectedListener {

	final BluetoothPrinter printer;
	
	DialogInputListener(BluetoothPrinter printer) {
		this.printer = printer;
	}
	@Override
	public void onDeviceSelected(String address) {
		printer.connect(address);
	}
	
}
