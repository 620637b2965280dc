/*
 * Builds a font-library selection request sharing command code 0x1B 0x53 with the density and
 * line-spacing commands. The fixed first byte here is 0x44, followed by the WordStockType encoded
 * by WordStockTypeCodec. The reply is an empty WordStockResponse.
 */
package com.newland.me.printer;

import com.newland.me.message.codec.ByteCodec;
import com.newland.me.message.codec.EnumCodec;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.command.CommandField;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.CommandSpec;
import com.newland.mtypex.command.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandSpec(code = {0x1B,0x53},response = WordStockCommand.WordStockResponse.class)
public class WordStockCommand extends BaseSession {

	//字段定义
	@CommandField(name="",index = 0,maxLen = 1,minLen = 1,codec = ByteCodec.class)
	private byte type = 0x44;
	
	@CommandField(name="",index = 1,maxLen = 1,minLen = 1,codec = WordStockTypeCodec.class)
	private WordStockType wordStockType;
	
	/**
	 * 
	 * @param wordStockType 字库类型
	 */
	public WordStockCommand(WordStockType wordStockType){
		// Stores the type with no null check, so the caller must pass a value.
		this.wordStockType = wordStockType;
	}
	
	//转换器定义
	public static class WordStockTypeCodec extends EnumCodec {

        public WordStockTypeCodec() {
            // EnumCodec pairs WordStockType constants with the one-byte codes 0x31 and 0x32.
            super(WordStockType.class, new byte[][]{{0x31},{0x32}});
        }
		
	};	
	
	@ResponseEntity
	public static class WordStockResponse extends CommandResponse {
		
	}
}
