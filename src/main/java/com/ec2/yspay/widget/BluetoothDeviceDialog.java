/*
 * Shows a dialog that lists Bluetooth devices and reports the address the user taps. The nested
 * builder's create() inflates the layout and fills the paired list from bonded devices. It wires
 * both lists to one click listener and the scan button to discovery, and registers a receiver that
 * adds found devices to the second list. The builder and its helper listeners share
 * package-private fields: the adapters, the Bluetooth adapter, the dialog and the selection
 * callback. create() must run before any of those listeners fire, and it hands the receiver to the
 * dialog, which unregisters it in onStop.
 */
package com.ec2.yspay.widget;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.MyApplication;

import java.util.Set;

public class BluetoothDeviceDialog extends Dialog {

	/**
	 * Set by the builder's create() to the receiver it registered; null when none is registered.
	 */
	private BroadcastReceiver discoveryReceiver;

	public BluetoothDeviceDialog(Context context) {
		super(context);
	}

	public BluetoothDeviceDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}

	/**
	 * Unregisters the discovery receiver when the dialog stops; clearing the field keeps a later
	 * onStop from unregistering a receiver that is already removed, which Context rejects with an
	 * exception.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (discoveryReceiver != null) {
			getContext().unregisterReceiver(discoveryReceiver);
			discoveryReceiver = null;
		}
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class BluetoothDeviceDialogBuilder {
		public static String deviceAddressKey = "device_address";
		private Context context;
		/**
		 * Package-private so DeviceItemClickListener can call it; while it stays null, a selection
		 * only dismisses the dialog.
		 */
		OnDeviceSelectedListener deviceSelectedListener = null;
		
		BluetoothDeviceDialog dialog;
		
	    private ListView newListView;
	    private ListView pairedListView;
	    private Button scanButton;

	    ArrayAdapter<String> newDevicesAdapter;
	    BluetoothAdapter bluetoothAdapter;
	    private ArrayAdapter<String> pairedAdapter;
	    
	    /**
	     * One listener instance serves both the paired list and the found list.
	     */
	    private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);
	    
	    /**
	     * One receiver per builder, registered in create() for both discovery actions and handed
	     * to the dialog for unregistering.
	     */
	    private final BroadcastReceiver discoveryReceiver = new BluetoothDiscoveryReceiver(this);

		public BluetoothDeviceDialogBuilder(Context context) {
			this.context = context;
		}

		public void setOnDeviceSelectedListener(
                OnDeviceSelectedListener callBack) {
			this.deviceSelectedListener = callBack;
		}

		public BluetoothDeviceDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			dialog = new BluetoothDeviceDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_bluetoothdevice, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Both adapters must exist before initViews, which attaches them to the list views.
			pairedAdapter = new ArrayAdapter<String>(context, R.layout.listitem_bluetoothname);
			newDevicesAdapter = new ArrayAdapter<String>(context, R.layout.listitem_bluetoothname);

	        initViews(layout);
	        
	        // The same receiver is registered under two filters so it hears found devices and the
	        // end of discovery; a single unregisterReceiver in onStop drops both registrations.
	        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
	        context.registerReceiver(discoveryReceiver, filter);
	        
	        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	        context.registerReceiver(discoveryReceiver, filter);
	        dialog.discoveryReceiver = discoveryReceiver;
	        
	        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

	        // Each bonded device becomes a "name, newline, address" entry, and the address always
	        // ends the text because DeviceItemClickListener reads back the last 17 characters. The
	        // device whose address equals MyApplication.b(context) gets an extra label before the
	        // newline; when that value is null, every entry is plain. With no bonded devices the
	        // list shows the none_paired text instead.
	        if (pairedDevices.size() > 0) {
	            for (BluetoothDevice device : pairedDevices) {
	            	if(MyApplication.b(context) == null) {
	            		pairedAdapter.add(device.getName() + "\n" + device.getAddress());
	            	} else if(MyApplication.b(context).equals(device.getAddress())) {
	            		pairedAdapter.add(device.getName() + "      " 
	            				+ "(蓝牙打印机)" + "\n" + device.getAddress());
	            	} else {
	            		pairedAdapter.add(device.getName() + "\n" + device.getAddress());
	            	}
	            }
	        } else {
	            String noDevices = context.getResources().getText(R.string.none_paired).toString();
	            pairedAdapter.add(noDevices);
	        }

			dialog.setContentView(layout);
			return dialog;
		}
		
		private void initViews(View layout) {
	        scanButton = (Button) layout.findViewById(R.id.btn_scan);
	        scanButton.setOnClickListener(new ScanButtonClickListener(this));

	        pairedListView = (ListView) layout.findViewById(R.id.lv_paired_devices);
	        pairedListView.setAdapter(pairedAdapter);
	        pairedListView.setOnItemClickListener(itemClickListener);

	        newListView = (ListView) layout.findViewById(R.id.lv_new_devices);
	        newListView.setAdapter(newDevicesAdapter);
	        newListView.setOnItemClickListener(itemClickListener);
		}

	    /**
	     * Restarts discovery: a running scan is cancelled first so each press begins a fresh one,
	     * and results arrive through the receiver registered in create().
	     */
	    final void startDiscovery() {
	        if (bluetoothAdapter.isDiscovering()) {
	        	bluetoothAdapter.cancelDiscovery();
	        }
	        bluetoothAdapter.startDiscovery();
	    }

		public interface OnDeviceSelectedListener {
			void onDeviceSelected(String deviceAddress);
		}

	}

}
