package com.newland.mtypex;

import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtypex.c.session.Connection;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.protocol.Request;
import com.newland.mtypex.protocol.Response;

import java.io.IOException;

/**
 * 经连接向设备发送指令并等待响应; 失败(超时, 断开, 设备错误码)时返回只带异常的响应
 */
public abstract class DeviceService {

	protected abstract Connection getConnection();

	public CommandResponse call(Request request, long timeoutMillis) {
		try {
			Response response = getConnection().send(request, timeoutMillis);
			if (response == null) {
				return CommandResponse.failed(new ProcessTimeoutException("device invoke timeout!"));
			}
			if (response instanceof CommandResponse) {
				return (CommandResponse) response;
			}
			return CommandResponse.failed(response.getException());
		} catch (IOException e) {
			return CommandResponse.failed(new DeviceOutofLineException("device write failed!", e));
		} catch (InterruptedException e) {
			return CommandResponse.failed(new DeviceRTException(-102, "invoke interrupted!", e));
		} catch (RuntimeException e) {
			if (getConnection().isClosed()) {
				return CommandResponse.failed(new DeviceOutofLineException("device disconnected!", e));
			}
			return CommandResponse.failed(e);
		}
	}
}
