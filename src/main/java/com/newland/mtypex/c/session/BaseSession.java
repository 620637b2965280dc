package com.newland.mtypex.c.session;

import com.newland.mtypex.protocol.Request;

/**
 * 专用BaseSession实现
 */
public abstract class BaseSession implements Request {

	public BaseSession() {
	}

}
