/*
 * Contract for a device channel offering blocking execution with or without a timeout,
 * asynchronous execution reported to a listener, a blocking receive, reset, disconnect, and
 * connected, busy and status queries.
 */
package com.newland.mtypex.c.session;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 设备通路
 */
public interface DeviceChannel {

	Response execute(Request device);

	Response executeWithTimeout(Request device, long timeout, TimeUnit unit);

	void reset();

	void executeAsync(Request device, long timeout, TimeUnit unit, DeviceEventListener<ChannelEvent> listener);

	void executeAsyncSimple(Request device, DeviceEventListener<ChannelEvent> listener);

	Response receive(Request device) throws IOException, InterruptedException;

	void disconnect();

	boolean isConnected();

	boolean isBusy();

	ChannelStatus getStatus();

}
