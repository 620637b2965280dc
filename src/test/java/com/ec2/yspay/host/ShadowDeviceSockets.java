package com.ec2.yspay.host;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The host's Bluetooth radio: each device in reach has its own SPP socket, so that the reader and the printer are both
 * there (Robolectric's own shadow hands every device the same socket).
 */
@Implements(BluetoothDevice.class)
public class ShadowDeviceSockets extends ShadowBluetoothDevice {
	private static final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<String, BluetoothSocket>();
	@RealObject
	private BluetoothDevice device;

	@Implementation
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
		return sockets.computeIfAbsent(device.getAddress(), address -> Shadow.newInstanceOf(BluetoothSocket.class));
	}
}
