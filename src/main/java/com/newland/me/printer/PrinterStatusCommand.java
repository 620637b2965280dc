/*
 * Queries printer status by sending command code 0x1B 0x47 with the single byte 0x53. The one-byte
 * reply is decoded into a PrinterStatus by the nested PrinterStatusTypeCodec and read through
 * getPrinterStatus.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.EnumCodec;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandSpec(code = {0x1B, 0x47},response = PrinterStatusCommand.PrinterStatusResponse.class)
public class PrinterStatusCommand extends BaseSession {
	//命令类型
	@CommandField(name = "",codec = ByteCodec.class,index = 0,minLen = 1,maxLen = 1)
	private byte getStatus = (byte)0x53;
	
	@ResponseEntity
	public static class PrinterStatusResponse extends CommandResponse {
		private static final long serialVersionUID = 1L;
		@CommandField(name = "", codec = PrinterStatusTypeCodec.class,index = 0,minLen = 1,maxLen = 1)
		private PrinterStatus printerStatus;
		/**
		 * 获取打印机状态
		 */
		public PrinterStatus getPrinterStatus(){
			// Returns the decoded enum, or null if the response field was never filled.
			return printerStatus;
		}
	}
	
	public static class PrinterStatusTypeCodec extends EnumCodec{
		/**
		 * Maps the reply byte to PrinterStatus using the byte table given to EnumCodec.
		 */
		public PrinterStatusTypeCodec(){
			super(PrinterStatus.class, new byte[][]{});
		}		
	};
	
}
