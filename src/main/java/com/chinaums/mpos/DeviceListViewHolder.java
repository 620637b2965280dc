/*
 * Caches a row's name text and check image, which createItemView looks up once by tag.
 */
package com.chinaums.mpos;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceListViewHolder {

	final DeviceListAdapter adapter;

	TextView nameView;
	ImageView checkBox;

	DeviceListViewHolder(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}
}
