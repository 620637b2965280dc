/*
 * Defines a device command with no request fields whose reply type, Payload, also declares no
 * fields; ModuleMode and EmvTransInfoRequest return new instances of it from getDevice.
 */
package com.newland.me.message;

import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code = {0X1D, 0X08}, responseClass = CommonRequest.Payload.class)
public class CommonRequest extends BaseSession {
	@ResponseEntity
	public static final class Payload extends CommandResponse {

		private static final long serialVersionUID = -4351088268290398302L;
	}
}
