package com.ec2.yspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Bluetooth connect screen: a found device is chosen and connected; its pairing is answered with the readers' PIN. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectActivityTest {

	@Test
	public void pairingIsAnsweredForTheChosenDeviceOnly() {
		AppDriver app = AppDriver.start(DeviceConnectActivity.class);
		BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		BluetoothDevice stranger = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
		app.current().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
		app.settle().item("list", 0).dialogButton(AlertDialog.BUTTON_POSITIVE); // 连接
		app.current().sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, stranger));
		app.current().sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
		app.settle();
		assertNull(shadowOf(stranger).getPin());
		assertEquals("0000", new String(shadowOf(reader).getPin()));
	}
}
