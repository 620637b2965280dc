package com.newland.mtypex;

import android.os.Handler;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.c.session.AbstractSession;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.protocol.Request;

import java.util.concurrent.TimeUnit;

/**
 * 模块基类: 同步/异步执行指令
 */
public abstract class AbstractModule implements Module {

	private static final long DEFAULT_TIMEOUT_SECONDS = 30;

	private final DeviceService owner;

	public AbstractModule(DeviceService owner) {
		this.owner = owner;
	}

	public Device getOwner() {
		return (Device) owner;
	}

	protected CommandResponse execute(Request request) {
		return executeWithTimeout(request, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
	}

	protected CommandResponse execute(Request request, long timeout, TimeUnit unit) {
		return executeWithTimeout(request, timeout, unit);
	}

	protected CommandResponse executeWithTimeout(Request request, long timeout, TimeUnit unit) {
		return checkResponse(call(request, unit.toMillis(timeout)));
	}

	protected <T> void executeAsync(final Request request, final long timeout, final TimeUnit unit,
			final DeviceEventListener<T> listener, final DeviceEventSupport.EventBuilder<T> builder) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final T event = builder.build(call(request, unit.toMillis(timeout)));
				final Handler handler = listener.getUIHandler();
				if (handler == null) {
					listener.onEvent(event, null);
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onEvent(event, handler);
						}
					});
				}
			}
		}).start();
	}

	private CommandResponse call(Request request, long millis) {
		if (request instanceof AbstractSession) {
			((AbstractSession) request).setCanceler(new Runnable() {
				@Override
				public void run() {
					getOwner().cancelCurrentExecute();
				}
			});
		}
		return owner.call(request, millis);
	}

	/**
	 * 失败的响应抛出其异常, 成功的原样返回
	 */
	protected CommandResponse checkResponse(CommandResponse response) {
		Throwable e = response.getException();
		if (e == null) {
			return response;
		}
		if (e instanceof RuntimeException) {
			throw (RuntimeException) e;
		}
		throw new DeviceRTException(-100, e.getMessage(), e);
	}
}
