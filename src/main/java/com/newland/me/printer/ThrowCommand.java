/*
 * Builds a paper-feed request with command code 0x1B 0x46 carrying a feed mode and an amount.
 * ThrowTypeCodec turns the mode into one byte and IntCodec turns the distance into another. The
 * reply is an empty ThrowResponse.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.EnumCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandSpec(code = {0x1B,0x46},response = ThrowCommand.ThrowResponse.class)
public class ThrowCommand extends BaseSession {

	//字段定义
	@CommandField(name="",index = 0,maxLen = 1,minLen=1,codec = ThrowTypeCodec.class)
	private ThrowType throwType = ThrowType.BY_LINE;
	
	@CommandField(name="",index = 1,maxLen = 1,minLen=1,codec = IntCodec.class)
	private int distance;
	
	/**
	 * 
	 * @param throwType 走纸方式
	 * @param distance 走纸量
	 */
	public ThrowCommand(ThrowType throwType,int distance){
		// A null mode leaves the BY_LINE default in place instead of being stored.
		if (throwType != null) {
			this.throwType = throwType;
		}
		// Stored as given with no range check.
		this.distance = distance;
	}
	
	//转换器定义
	public static class ThrowTypeCodec extends EnumCodec{

		public ThrowTypeCodec() {
			// EnumCodec pairs ThrowType constants with the one-byte codes 0x4C and 0x53.
			super(ThrowType.class, new byte[][]{{0x4C},{0x53}});
		}
		
	};
	
	@ResponseEntity
	public static class ThrowResponse extends CommandResponse {
		
	}	

}
