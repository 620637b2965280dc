/*
 * TimerTask that, when run, posts a message with arg1 14 and no payload to the static
 * receiveHandler, and posts nothing if that handler is null.
 */
package com.landicorp.bluetooth;

import android.os.Message;

import java.util.TimerTask;

class ExchangeTimeoutTask extends TimerTask 
{
	final BluetoothCommManager manager;
	
	ExchangeTimeoutTask(BluetoothCommManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void run() 
	{
      if(BluetoothCommManager.receiveHandler!=null)
      {
    	  Message newMsg = BluetoothCommManager.receiveHandler.obtainMessage();
	      newMsg.arg1 = 14;
	      newMsg.obj = null;
	  	  newMsg.sendToTarget();
      }
   }
}
