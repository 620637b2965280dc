/*
 * List adapter for the device manager's Bluetooth list. BluetoothReceiver adds devices through
 * addDevice, which removes duplicates by address and preselects the device whose address matches
 * the saved driver identifier. Row taps go through selectItem, which keeps at most one row
 * selected and records it in selectedDevice. The activity's confirm button follows the selection:
 * selectItem sets it either way, and binding a selected row enables it.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.mpos.activity.management.DeviceManagerActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DeviceListAdapter extends BaseAdapter {

	private Context context;
	private LinkedList<BluetoothDeviceInfo> devices = new LinkedList<BluetoothDeviceInfo>();
	private BluetoothDeviceInfo selectedDevice;
	private DeviceManagerActivity activity;
	private String driverIdentifier;

	public DeviceListAdapter(Context context) {
		this.context = context;

		// The saved identifier is read once here, so a driver saved later does not change which
		// device is preselected.
		driverIdentifier = PreferenceStore.getDriverInfo().driverIdentifier;

		// The context must be a DeviceManagerActivity, or this cast throws.
		WeakReference<DeviceManagerActivity> ref = new WeakReference<DeviceManagerActivity>(
				(DeviceManagerActivity) context);
		activity = ref.get();
	}

	private View createItemView() {
		BluetoothDeviceItemView deviceObjectItemView = new BluetoothDeviceItemView(context);
		deviceObjectItemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		DeviceListViewHolder holder = new DeviceListViewHolder(this);
		holder.checkBox = (ImageView) deviceObjectItemView.findViewWithTag("bluetoothCheckBox");
		holder.nameView = (TextView) deviceObjectItemView.findViewWithTag("bluetoothName");
		deviceObjectItemView.setTag(holder);
		return deviceObjectItemView;
	}

	private void bindItemView(View view, int position) {
		BluetoothDeviceInfo device = (BluetoothDeviceInfo) getItem(position);
		DeviceListViewHolder holder = (DeviceListViewHolder) view.getTag();
		holder.checkBox.setSelected(device.selected);
		// Binding a selected row only enables the confirm button; only selectItem disables it.
		if (device.selected) setConfirmEnabled(true);
		if (TextUtils.isEmpty(device.name)) {
			holder.nameView.setText(device.address);
		} else {
			holder.nameView.setText(device.name);
		}
	}

	private void setConfirmEnabled(boolean enabled) {
		if (enabled) {
			activity.confirmButton.setEnabled(true);
		} else {
			activity.confirmButton.setEnabled(false);
		}
	}

	public BluetoothDeviceInfo getSelectedDevice() {
		return selectedDevice;
	}

	/**
	 * Tapping the selected row clears it; tapping another row selects that row and clears all
	 * others. Example: with rows A and B and A selected, selectItem(1) leaves only B selected and
	 * confirm enabled; calling selectItem(1) again leaves nothing selected and confirm disabled.
	 */
	public void selectItem(int position) {
		int i = 0;
		boolean selected = false;
		for (BluetoothDeviceInfo device : devices) {
			if (i == position) {
				if (device.selected) {
					device.selected = false;
					selectedDevice = null;
				} else {
					device.selected = true;
					selectedDevice = device;
				}
			} else {
				device.selected = false;
			}
			if (device.selected) selected = true;
			i++;
		}
		setConfirmEnabled(selected);
		notifyDataSetChanged();
	}

	public void addDevice(BluetoothDeviceInfo device) {
		boolean found = false;
		for (BluetoothDeviceInfo d : devices) {
			if (d.address.equals(device.address)) {
				found = true;
				// For a known address, a new name replaces the old one and the list refreshes; the
				// same name returns at once without a refresh.
				if (!d.name.equals(device.name)) {
					d.name = device.name;
				} else {
					return;
				}
				break;
			}
		}
		if (!found) {
			// A new device is preselected only while nothing is selected, so at most the first
			// match gets picked. StringUtils.equals also accepts a null saved identifier.
			if (selectedDevice == null && org.apache.commons.lang3.StringUtils.equals(driverIdentifier, device.address)) {
				selectedDevice = device;
				device.selected = true;
			}
			devices.add(device);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their holder in the view tag, so new views are built only when none
		// is passed in.
		if (convertView == null) {
			convertView = createItemView();
		}
		bindItemView(convertView, position);
		return convertView;
	}
}
