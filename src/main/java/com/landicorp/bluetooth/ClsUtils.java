package com.landicorp.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

/**
 * 通过反射调用 BluetoothDevice 的配对与建立 RFCOMM 连接的方法
 */
class ClsUtils {

	static boolean createBond(Class<?> btClass, BluetoothDevice device)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return (Boolean) btClass.getMethod("createBond").invoke(device);
	}

	static BluetoothSocket createRfcommSocket(Class<?> btClass, BluetoothDevice device, UUID uuid)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return (BluetoothSocket) btClass.getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class).invoke(device, uuid);
	}

	static BluetoothSocket createRfcommSocketOnChannel(Class<?> btClass, BluetoothDevice device, int channel)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return (BluetoothSocket) btClass.getMethod("createRfcommSocket", int.class).invoke(device, channel);
	}
}
