/*
 * Sets up a record store under session type 0xC1 0x01. The request gives a name of up to 12 bytes,
 * the length of each record, and the offset and length of two search fields inside a record. Each
 * of those numbers is declared as a fixed 2-byte field. The reply type declares no fields, so the
 * exchange yields nothing beyond what BaseResponse holds.
 */
package com.newland.me.message.store;

import com.newland.me.message.codec.ShortFieldType;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.MessageField;
import com.newland.mtypex.protocol.MessageHandling;
import com.newland.mtypex.protocol.MessageResponse;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 	初始化记录<br>
 *描述：初始化一个记录：
 *<pre>
 *记录名-----------------12字节
 *每条记录长度------------2字节
 *检索字段1偏移量------------2字节
 *检索字段1长度------------2字节
 *检索字段2偏移量------------2字节
 *检索字段2长度------------2字节<br>
 *
 *响应参数<br>
 *<br>
 *</pre>
 *
 */
@MessageHandling(sessionType = {(byte) 0xC1,0x01},response = InitRecordRequest.RecordConfigResult.class)
public class InitRecordRequest extends BaseSession {
	@MessageField(description="记录名",index=0,maxLength=12,codec=StringCodec2.class)
	private String recordName;
	// Held as an int but declared with fixedLength 2 and ShortFieldType, so its wire field is two
	// bytes wide; the offsets and lengths below use the same width.
	@MessageField(description="每条记录长度",index=1,maxLength=2,fixedLength=2,codec=ShortFieldType.class)
	private int recordLen;
	@MessageField(description="检索字段1偏移量",index=2,maxLength=2,fixedLength=2,codec=ShortFieldType.class)
	private int searchField1Offset;
	@MessageField(description="检索字段1长度",index=3,maxLength=2,fixedLength=2,codec=ShortFieldType.class)
	private int searchField1Len;
	@MessageField(description="检索字段2偏移量",index=4,maxLength=2,fixedLength=2,codec=ShortFieldType.class)
	private int searchField2Offset;
	@MessageField(description="检索字段2长度",index=5,maxLength=2,fixedLength=2,codec=ShortFieldType.class)
	private int searchField2Len;

	public InitRecordRequest(String recordName,int recordLen,int searchField1Offset,int searchField1Len,int searchField2Offset,int searchField2Len){
		this.recordName = recordName;
		this.recordLen = recordLen;
		this.searchField1Offset = searchField1Offset;
		this.searchField1Len = searchField1Len;
		this.searchField2Offset = searchField2Offset;
		this.searchField2Len = searchField2Len;
	}
	
	// Has no fields of its own; the MessageHandling annotation above names it as the response
	// type.
	@MessageResponse
	public static class RecordConfigResult extends BaseResponse{
		
		
	}
}
