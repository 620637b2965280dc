/*
 * Session that forwards release to its owner at most once and lets a running command be cancelled
 * through a replaceable canceler callback.
 */
package com.newland.mtypex.c.session;

import com.newland.mtypex.protocol.Request;

/**
 * 释放时只通知一次所属对象的会话
 */
public abstract class AbstractSession implements Request, Releasable {

	private Releasable owner;

	public AbstractSession() {
	}

	private volatile Boolean closed = false;

	abstract public Request getDevice();

	void setOwner(Releasable owner) {
		this.owner = owner;
	}

	@Override
	public void release() {
		synchronized (this) {
			if (!closed) {
				if (owner != null) {
					owner.release();
				}
				closed = true;
			}
		}
	}

	public boolean isClosed() {
		return this.closed;
	}

	private volatile Runnable canceler;

	public void setCanceler(Runnable canceler) {
		this.canceler = canceler;
	}

	/**
	 * 取消正在执行的本指令
	 */
	public void cancel() {
		// Read into a local so that a concurrent setCanceler(null) between the null check and run
		// cannot cause a NullPointerException.
		Runnable c = canceler;
		if (c != null) {
			c.run();
		}
	}

}
