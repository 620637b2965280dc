/*
 * Builds a line-spacing request sharing command code 0x1B 0x53 with the density command. Its fixed
 * first byte is 0x45, then the spacing as one byte through IntCodec. The reply is an empty
 * LineSpaceResponse.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandSpec(code = {0x1B,0x53},response = LineSpaceCommand.LineSpaceResponse.class)
public class LineSpaceCommand extends BaseSession {

	//字段定义
	@CommandField(name="",index = 0,maxLen = 1,minLen = 1,codec = ByteCodec.class)
	private byte type = 0x45;
	
	@CommandField(name="",index = 1,maxLen = 1,minLen = 1,codec = IntCodec.class)
	private int lineSpace;
	
	/**
	 * 
	 * @param lineSpace 行间距
	 */
	public LineSpaceCommand(int lineSpace){
		
		// Unlike DensityCommand, no range is checked here, and any int is stored.
		this.lineSpace = lineSpace;
	}
	
	@ResponseEntity
	public static class LineSpaceResponse extends CommandResponse {
		
	}
}
