/*
 * Thread that prepares a Looper, publishes an UnpackDataHandler bound to it in
 * manager.recvHandler, then runs the loop.
 */
package com.landicorp.bluetooth;

import android.os.Looper;

class RecvThread extends Thread
{

    final BluetoothCommManager manager;
	
	RecvThread(BluetoothCommManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void run()
	{
		Looper.prepare();
		manager.recvHandler = new UnpackDataHandler(this);
   	    Looper.loop();
	}
}
