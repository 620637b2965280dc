/*
 * Builds a device command that carries a one-byte operation code followed by up to 1024 payload
 * bytes, with codes defined for clearing, adding and deleting entries. There are no factories, so
 * callers pass the code and the payload straight to the public constructor. The reply type
 * declares no fields.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code={0x1c,0x01},responseClass=ApkLoad.ApkResult.class)
public class ApkLoad extends BaseSession {
	
	private static final int OPERATECODE_CLEARALL = 1;
	
	private static final int OPERATECODE_ADDAPK = 2;
	
	private static final int OPERATECODE_DELAPK = 3;
	
	@CommandField(name = "操作码",index=0,maxLength=1,minLength=1,codec=IntCodec.class)
	private int operateCode; 
	
	@CommandField(name = "参数",index=1,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] pkPayload;
	
	public ApkLoad(int operateCode, byte[] pkPayload){
		this.operateCode = operateCode;
		this.pkPayload = pkPayload;
	}
	
	@ResponseEntity
	public final static class ApkResult extends CommandResponse{}

}
