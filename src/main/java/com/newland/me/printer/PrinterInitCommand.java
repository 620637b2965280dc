/*
 * Builds a printer-initialise request with command code 0x1B 0x49 whose only field is 0x30,
 * written as one byte through IntCodec. The reply is an empty PrinterInitResponse.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.IntCodec;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandSpec(code = {0x1B,0x49},response = PrinterInitCommand.PrinterInitResponse.class)
public class PrinterInitCommand extends BaseSession {
	
	//字段定义
	@CommandField(name="",index = 0,maxLen = 1,minLen = 1,codec = IntCodec.class)
	private int init = 0x30;
	
	public PrinterInitCommand(){
		// Reassigns the value the field initialiser already set, so init is always 0x30.
		init = 0x30;
	}
	
	@ResponseEntity
	public static class PrinterInitResponse extends CommandResponse {
		
	}

}
