/*
 * Contract for a closeable connection that sends a Request and returns its Response within a
 * timeout, optionally reporting responses to a listener.
 */
package com.newland.mtypex.c.session;

import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;

import java.io.Closeable;
import java.io.IOException;

public interface Connection extends Closeable {
	public static interface ResponseListener {

		void onResponse(Response response);
	}

	String getId();

	Response send(Request device, long timeout) throws IOException, InterruptedException;

	Response sendWithListener(Request device, ResponseListener listener, long timeout) throws IOException, InterruptedException;

	boolean isClosed();

}
