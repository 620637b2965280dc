package com.newland.mtypex.c.session;

import com.newland.mtype.event.DeviceEvent;

public class ChannelEvent extends DeviceEvent {

	public ChannelEvent(Exception exception) {
		super(exception, false);
	}
}
