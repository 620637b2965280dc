package com.newland.mtypex;

import com.newland.mtypex.command.CommandResponse;

public class DeviceEventSupport {

	/**
	 * 由异步指令的响应生成事件
	 */
	public static interface EventBuilder<T> {
		T build(CommandResponse response);
	}
}
