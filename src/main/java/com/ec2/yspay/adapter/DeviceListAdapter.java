package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.DeviceConnectActivity;
import com.ec2.yspay.R;

import java.util.ArrayList;

/**
 * 蓝牙设备列表：名称和地址
 */
public class DeviceListAdapter extends BaseAdapter {
	Context context;
	ArrayList<DeviceConnectActivity.BluetoothDeviceItem> devices;

	public DeviceListAdapter(Context context, ArrayList<DeviceConnectActivity.BluetoothDeviceItem> devices) {
		this.context = context;
		this.devices = devices;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_device, null);
		}
		((TextView) convertView.findViewById(R.id.tv_deviceid)).setText(devices.get(position).displayText);
		return convertView;
	}
}
