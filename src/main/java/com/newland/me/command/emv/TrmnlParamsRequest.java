package com.newland.me.command.emv;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;

/**
 * 设置终端参数(TLV)
 */
@CommandEntity(code = { CommandCodes.EMV, CommandCodes.EMV_TERMINAL_PARAMS }, responseClass = TrmnlParamsRequest.Result.class)
public class TrmnlParamsRequest extends BaseSession {

	@CommandField(name = "终端参数", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] params;

	public TrmnlParamsRequest(TerminalConfig config) {
		this.params = ISOUtils.newEmvPackager().pack(config);
	}

	@ResponseEntity
	public static class Result extends CommandResponse {

		private static final long serialVersionUID = 1L;
	}
}
