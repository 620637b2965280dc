package com.newland.mtypex.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtypex.c.session.FramedConnection;
import com.newland.mtypex.codec.FieldStructCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 蓝牙 socket 上的帧连接
 */
public class BlueToothConnection extends FramedConnection {

	private final BluetoothSocket socket;

	private final InputStream in;

	private final OutputStream out;

	private final Runnable closeListener;

	public BlueToothConnection(BluetoothSocket socket, Runnable closeListener) throws IOException {
		super(new FieldStructCodec());
		this.socket = socket;
		this.in = socket.getInputStream();
		this.out = socket.getOutputStream();
		this.closeListener = closeListener;
		startThreads();
	}

	@Override
	protected int readRange(byte[] buff, int off, int len) throws IOException {
		int n = 0;
		while (n < len) {
			int r = in.read(buff, off + n, len - n);
			if (r < 0) {
				throw new DeviceOutofLineException("bluetooth stream closed!");
			}
			n += r;
		}
		return n;
	}

	@Override
	protected int readFully(byte[] buff) throws IOException {
		return readRange(buff, 0, buff.length);
	}

	@Override
	public void setReadTimeout(int millis) {
		// 蓝牙流不支持读超时, 请求超时由 FramedConnection 的看门狗处理
	}

	@Override
	public void writeBytes(byte[] buff) throws IOException {
		out.write(buff);
		out.flush();
	}

	@Override
	protected void implClose() {
		try {
			socket.close();
		} catch (IOException e) {
			// 已关闭
		}
		closeListener.run();
	}
}
