package com.ec2.yspay.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth receipt printer (a device): it is paired with the phone through Robolectric's Bluetooth shadows,
 * takes the app's SPP connection and keeps every byte it receives. text() is the printed receipt: the GB2312 text with the
 * ESC/POS commands (ESC a n alignment, ESC ! n print mode) taken out.
 */
public class ReceiptPrinter {
	public static final String MAC = "00:11:22:33:44:55";

	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	/** Switches Bluetooth on, pairs the printer (named name) and waits for the app's connection. */
	public static ReceiptPrinter pair(String name) throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
		shadowAdapter.setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice(MAC);
		ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
		shadowDevice.setName(name);
		shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
		shadowAdapter.setBondedDevices(Collections.singleton(device));
		final ReceiptPrinter printer = new ReceiptPrinter();
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
		shadowSocket.setOutputStream(new PipedOutputStream() {
			@Override
			public void write(int b) {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				synchronized (printer.received) {
					printer.received.write(b, off, len);
				}
			}

			@Override
			public void flush() {
			}
		});
		return printer;
	}

	public String text() {
		byte[] b;
		synchronized (received) {
			b = received.toByteArray();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == 0x1B && i + 2 < b.length)
				i += 2;
			else
				out.write(b[i]);
		}
		return new String(out.toByteArray(), java.nio.charset.Charset.forName("GB2312"));
	}

	public void clear() {
		synchronized (received) {
			received.reset();
		}
	}
}
