/*
 * Handler on the given looper: message what 1 stores BluetoothAdapter.getDefaultAdapter() in
 * manager.defaultAdapter and wakes one thread waiting on mainLock; other values do nothing.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler
{
	final BluetoothCommManager manager;
	
	public MainHandler(BluetoothCommManager manager, Looper looper)
	{
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// notify needs mainLock's monitor held, which this block provides.
		synchronized (this.manager.mainLock)
		{
			switch (msg.what)
			{
				case 1:
					this.manager.defaultAdapter = BluetoothAdapter.getDefaultAdapter();
					this.manager.mainLock.notify();
					break;
			}
		}
	}
}
