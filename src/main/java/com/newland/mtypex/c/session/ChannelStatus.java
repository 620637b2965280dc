package com.newland.mtypex.c.session;

public enum ChannelStatus {
	CONNECTED, BUSY, DISCONNECTED
}
