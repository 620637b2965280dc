/*
 * Tells the device how a transaction ended, using a single status byte; the reply carries no
 * fields.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteCodec;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code={0x1c,0x07},responseClass=TransEnd.TransEndResult.class)
public class TransEnd extends BaseSession {
	
	@CommandField(name = "结束状态",index=0,maxLength=1,minLength=1,codec=ByteCodec.class)
	private byte endState;
	
	public TransEnd(byte b){
		this.endState = b;
	}
	
	public TransEnd(boolean success){
		// true is sent as 0x00 and false as 0x01; the byte constructor above lets callers send any
		// other value.
		this.endState = (byte)(success ? 0x00 : 0x01);
	}

	@ResponseEntity
	public final static class TransEndResult extends CommandResponse {

	}

}
