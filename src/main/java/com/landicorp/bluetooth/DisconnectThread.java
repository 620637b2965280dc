/*
 * Reports an error on its own thread: if commListener is set, calls onError with code 20 and a
 * disconnect message.
 */
package com.landicorp.bluetooth;

class DisconnectThread extends Thread
{
	final ConnectThread connectThread;
	DisconnectThread(ConnectThread connectThread)
	{
		this.connectThread = connectThread;
	}
	
	@Override
	public void run()
	{
		if (connectThread.manager.commListener != null)
		{
			connectThread.manager.commListener.onError(20, "Bluetooth channel disconnected");
		}
	}
}
