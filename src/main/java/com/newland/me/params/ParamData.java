/*
 * Sends caller-supplied parameter bytes to the device unchanged, up to 1024 bytes, and expects a
 * reply with no fields; the constructor stores the given array itself rather than a copy.
 */
package com.newland.me.params;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code = { 0x1D, 0X06 }, responseClass = ParamData.ParamDataResult.class)
public class ParamData extends BaseSession {
	
	@CommandField(name = "参数数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] Params;
	
	public ParamData(byte[] params){
		this.Params=params;
	}
	
	@ResponseEntity
	public static class ParamDataResult extends CommandResponse {
	}

}
