/*
 * Runs on RecvThread's looper: each what 2 message carries a byte array that is forwarded to the
 * static receiveHandler with arg1 0, after moving manager state 2 to 4. Other what values, or a
 * null receiveHandler, drop the data.
 */
package com.landicorp.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UnpackDataHandler extends Handler
{
	final RecvThread thread;

	UnpackDataHandler(RecvThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Log.d("BluetoothCommManager", "UnpackDataThread handleMessage data len=" + msg.arg1);
		switch (msg.what)
		{
			case 2:
			{
				byte[] data = (byte[]) msg.obj;
				Log.d("BluetoothCommManager", "data len=" + data.length);

				if (BluetoothCommManager.receiveHandler != null)
				{
					if (this.thread.manager.getState() == 2)
					{
						this.thread.manager.setState(4);
					}
					// aLock is held only while the message is obtained and filled, and released
					// before sending.
					this.thread.manager.aLock.lock();
					Message newMsg = BluetoothCommManager.receiveHandler.obtainMessage();
					newMsg.arg1 = 0;
					newMsg.obj = data;
					this.thread.manager.aLock.unlock();
					newMsg.sendToTarget();
				}
				break;
			}

		}

	}
}
