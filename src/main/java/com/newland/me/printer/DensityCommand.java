/*
 * Builds a print-density request with command code 0x1B 0x53. The request is the fixed byte 0x42,
 * then the density as one byte through IntCodec, and the reply is an empty DensityResponse.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandSpec(code = {0x1B,0x53},response = DensityCommand.DensityResponse.class)
public class DensityCommand extends BaseSession {

	//字段定义
	@CommandField(name="",index = 0,maxLen = 1,minLen = 1,codec = ByteCodec.class)
	private byte type = 0x42;
	
	@CommandField(name="",index = 1,maxLen = 1,minLen = 1,codec = IntCodec.class)
	private int density;
	
	/**
	 * 
	 * @param density 打印浓度(不超过0x0F)
	 */
	public DensityCommand(int density){
		// Only the upper bound is checked. For example, 0x10 (16) throws, while 0x0F passes and is
		// stored as given.
		if(density > 0x0F){
			throw new IllegalArgumentException("density should below to 0x0F!");
		}
		this.density = density;
	}
	
	@ResponseEntity
	public static class DensityResponse extends CommandResponse {
		
	}

}
