/*
 * Fetches the full content of one record. The request names the store in up to 12 bytes, gives a
 * fixed 4-byte record number and adds two search fields of up to 32 bytes each, all under session
 * type 0xC1 0x05. GetRecordResponse decodes the reply into one byte array of up to 1024 bytes,
 * which getData returns.
 */
package com.newland.me.message.store;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntFieldType;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.MessageField;
import com.newland.mtypex.protocol.MessageHandling;
import com.newland.mtypex.protocol.MessageResponse;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 获取记录[含内容]<br>
 * 描述：根据记录号，查询某条记录的详细内容<br>
 * 
 * <pre>
 *记录名-----------------12字节
 *记录号-----------------4字节
 *检索字段1---------------32字节------------------数据内容
 *检索字段2----------------32字节-------------------数据内容
 *响应参数
 *记录内容------------------1024字节------------------数据内容
 * </pre>
 *
 */
@MessageHandling(sessionType = {(byte) 0xC1,0x05},response = GetRecordRequest.GetRecordResponse.class)
public class GetRecordRequest extends BaseSession {
	@MessageField(description="记录名",index=0,maxLength=12,codec=StringCodec2.class)
	private String recordName;
	@MessageField(description="记录号",index=1,maxLength=4,fixedLength=4,codec=IntFieldType.class)
	private int recordNo;
	@MessageField(description="检索字段1",index=2,maxLength=32,codec=ByteArrayCodec.class)
	private byte[] searchField1;
	@MessageField(description="检索字段2",index=3,maxLength=32,codec=ByteArrayCodec.class)
	private byte[] searchField2;

	// Stores the given references unchanged, with no check on the 12 and 32 byte limits declared
	// on the fields.
	public GetRecordRequest(String recordName, int recordNo, byte[] searchField1, byte[] searchField2) {
		this.recordName = recordName;
		this.recordNo = recordNo;
		this.searchField1 = searchField1;
		this.searchField2 = searchField2;
	}

	@MessageResponse
	public static class GetRecordResponse extends BaseResponse {
		@MessageField(description = "记录内容", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] data;

		/**
		 * Returns the decoded array itself rather than a copy, so a caller's changes alter this
		 * response's data.
		 */
		public byte[] getData() {
			return data;
		}
	}
}
