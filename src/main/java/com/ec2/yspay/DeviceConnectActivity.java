/*
 * Lists Bluetooth devices and lets the user scan for and pick one. onStart asks the system to turn
 * Bluetooth on if it is off. onCreate fills a list with the already paired devices and registers
 * one receiver for pairing requests, found devices and the end of discovery. The search,
 * auto-connect and close buttons and the list rows each use a listener object that holds this
 * activity, and all of them work on the shared devices list and its adapter.
 */
package com.ec2.yspay;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ec2.yspay.adapter.DeviceListAdapter;
import com.ec2.yspay.common.BluetoothHelper;

import java.util.ArrayList;
import java.util.Set;

public class DeviceConnectActivity extends Activity {
	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	ArrayList<BluetoothDeviceItem> devices;
	DeviceListAdapter deviceAdapter;

	ListView deviceListView;
	Button searchButton;

	Context context;
	BluetoothHelper bluetoothHelper;

	/**
	 * Field initializers run before onCreate, so this listener, the item listener and
	 * deviceReceiver below are already set when initViews attaches or registers them.
	 */
	private View.OnClickListener searchClickListener = new BluetoothScanClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new DeviceItemClickListener(this);

	private Button autoConnectButton;

	private Button closeButton;

	@Override
	public void onStart() {
		super.onStart();
		if (!bluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Request code 3 identifies the enable-Bluetooth prompt. Scanning cannot find devices
			// until the adapter is on.
			startActivityForResult(enableIntent, 3);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_connect);
		context = this;
		bluetoothHelper = BluetoothHelper.getInstance(context);
		initViews();
	}

	private void initViews() {
		devices = new ArrayList<BluetoothDeviceItem>();
		deviceAdapter = new DeviceListAdapter(context, devices);
		deviceListView = (ListView) findViewById(R.id.list);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setFastScrollEnabled(true);
		deviceListView.setOnItemClickListener(itemClickListener);

		// The same receiver is registered three times with one action each. A single
		// unregisterReceiver in onDestroy removes all of these registrations.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		registerReceiver(deviceReceiver, filter);

		IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(deviceReceiver, filter1);

		IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(deviceReceiver, filter2);

		// Get a set of currently paired devices

		Set<BluetoothDevice> deveices = bluetoothAdapter.getBondedDevices();
		if (deveices.size() > 0) {
			// Every bonded device becomes a row marked bonded = true. The list is refreshed and
			// scrolled to the newest row after each add, so the last paired device ends up
			// selected.
			for (BluetoothDevice device : deveices) {
				devices.add(new BluetoothDeviceItem(device.getName(), device.getAddress(), true));
				deviceAdapter.notifyDataSetChanged();
				deviceListView.setSelection(devices.size() - 1);
			}
		} else {
			// With no paired devices, the empty list is only refreshed.
			deviceAdapter.notifyDataSetChanged();
			deviceListView.setSelection(devices.size() - 1);
		}
		searchButton = (Button) findViewById(R.id.start_seach);
		searchButton.setOnClickListener(searchClickListener);
		autoConnectButton = (Button) findViewById(R.id.start_auto_connect);
		autoConnectButton.setOnClickListener(new DeviceScanClickListener(this));
		closeButton = (Button) findViewById(R.id.close_bluetooth);
		closeButton.setOnClickListener(new DeviceDisableClickListener(this));
	}

	private final BroadcastReceiver deviceReceiver = new DeviceDiscoveryReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(deviceReceiver);

	}

	/**
	 * A non-static inner class, so each row keeps a reference to the activity. bonded marks
	 * whether the device was already paired when it was listed.
	 */
	public class BluetoothDeviceItem {
		public String deviceName;
		public String deviceAddress;
		public String displayText;
		public boolean bonded;

		public BluetoothDeviceItem(String deviceName, String deviceAddress, boolean bonded) {
			this.deviceName = deviceName;
			this.deviceAddress = deviceAddress;
			// The list shows the name above the address, for example "Printer\n00:11:22:33:44:55".
			this.displayText = deviceName + "\n" + deviceAddress;
			this.bonded = bonded;
		}

		/**
		 * For rows that carry only text; the name and address are left empty so they are never
		 * null.
		 */
		public BluetoothDeviceItem(String displayText, boolean bonded) {
			this.deviceName = "";
			this.deviceAddress = "";
			this.displayText = displayText;
			this.bonded = bonded;
		}
	}
}
