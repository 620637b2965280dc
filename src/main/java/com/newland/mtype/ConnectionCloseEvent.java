package com.newland.mtype;

import com.newland.mtype.event.DeviceEvent;

/**
 * 连接关闭事件
 */
public class ConnectionCloseEvent extends DeviceEvent {

	public ConnectionCloseEvent() {
		super(null, false);
	}
}
