/*
 * Turns Bluetooth disconnection broadcasts into a message on BluetoothCommManager's static
 * receiveHandler. An adapter connection-state change acts only on STATE_DISCONNECTED. An ACL
 * disconnect posts the same message and, while BluetoothCommManager.closing is set, also opens
 * aclDisconnectSignal so code waiting on it during a close can continue.
 */
package com.landicorp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

class DisconnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("BluetoothCommManager",
				"receive disconnect state change broadcast," + intent.getAction());
		if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
			// A broadcast without this extra yields Integer.MIN_VALUE, which matches no case and
			// is ignored.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
							Integer.MIN_VALUE);
			Log.d("BluetoothCommManager", "ACTION_CONNECTION_STATE_CHANGED state =" + state);

			switch (state) {
			case BluetoothAdapter.STATE_DISCONNECTED:
				Log.e("BluetoothCommManager", "disconnect state change--STATE_DISCONNECTED");
				if(BluetoothCommManager.receiveHandler!=null){
					// notify the handler that the link was lost
					Message notifyMsg = BluetoothCommManager.receiveHandler.obtainMessage();
					// Both paths send arg1 20 with a null obj, so the handler cannot tell which
					// broadcast caused it. Nothing is sent when receiveHandler is null.
					notifyMsg.arg1 = 20;
					notifyMsg.obj = null;
					notifyMsg.sendToTarget();
				}
				break;
			case BluetoothAdapter.STATE_DISCONNECTING:
				Log.e("BluetoothCommManager", "STATE_DISCONNECTING");
				break; 
			case BluetoothAdapter.STATE_CONNECTED:
				Log.e("BluetoothCommManager", "STATE_CONNECTED");
				break;
			case BluetoothAdapter.STATE_CONNECTING:
				Log.e("BluetoothCommManager", "STATE_CONNECTING");
				break;
			default:
				break;
			}
		}
		if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
			Log.d("BluetoothCommManager", "receive disconnect state change broadcast:"+BluetoothDevice.ACTION_ACL_DISCONNECTED);
			if(BluetoothCommManager.receiveHandler!=null){
				// notify the handler that the link was lost
				Message notifyMsg = BluetoothCommManager.receiveHandler.obtainMessage();
				notifyMsg.arg1 = 20;
				notifyMsg.obj = null;
				notifyMsg.sendToTarget();
			}
			// The signal is opened only while closing is set; a disconnect at any other time just
			// notifies the handler.
			if (BluetoothCommManager.closing) {
				if(BluetoothCommManager.aclDisconnectSignal!=null){
					Log.d("BluetoothCommManager","ACTION_ACL_DISCONNECTED--closeDevice,open mCloseDeviceCondition block");
					BluetoothCommManager.aclDisconnectSignal.open();
				}
			}
		}
	}
}
