package com.newland.mtype.event;

/**
 * 设备事件: 成功, 失败(带异常)或用户取消
 */
public abstract class DeviceEvent {

	private final Exception exception;

	private final boolean userCanceled;

	protected DeviceEvent(Exception exception, boolean userCanceled) {
		this.exception = exception;
		this.userCanceled = userCanceled;
	}

	public boolean isSuccess() {
		return exception == null && !userCanceled;
	}

	public boolean isFailed() {
		return exception != null;
	}

	public boolean isUserCanceled() {
		return userCanceled;
	}

	public Exception getException() {
		return exception;
	}
}
