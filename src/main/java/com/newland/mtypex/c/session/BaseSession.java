/*
 * Abstract base combining the DeviceCommand and CommandRequest contracts, adding no state.
 */
package com.newland.mtypex.c.session;

import com.newland.mtypex.command.CommandRequest;
import com.newland.mtypex.protocol.DeviceCommand;

/**
 * 专用BaseSession实现
 */
public abstract class BaseSession implements DeviceCommand, CommandRequest {

	public BaseSession() {
	}

}
