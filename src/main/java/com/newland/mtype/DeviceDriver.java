package com.newland.mtype;

import android.content.Context;

import com.newland.mtype.event.DeviceEventListener;

/**
 * 设备驱动, 连接设备
 */
public interface DeviceDriver {

	Device connect(Context context, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) throws Exception;
}
