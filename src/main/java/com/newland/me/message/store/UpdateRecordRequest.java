/*
 * Overwrites one existing record. The request carries the store name in up to 12 bytes, a 4-byte
 * record number, two search fields of up to 32 bytes and new content of up to 1024 bytes, all
 * under session type 0xC1 0x04. UpdateRecordResponse reads back a one-byte result code, and
 * toExecuteResultType turns it into a StoreModule.ExecuteResultType.
 */
package com.newland.me.message.store;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.IntFieldType;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.module.common.store.StoreModule;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.MessageField;
import com.newland.mtypex.protocol.MessageHandling;
import com.newland.mtypex.protocol.MessageResponse;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 更新记录<br>
 * 描述：更新某条记录内容，返回结果：<br>
 * 0：Success <br>
 * 1：Field OS Error<br>
 * 2：Length too Long<br>
 * 
 * <pre>
 *记录名-----------------12字节<br>
 *记录号-----------------4字节<br>
 *检索字段1---------------32字节------------------数据内容<br>
 *检索字段2----------------32字节-------------------数据内容<br>
 *记录内容-----------------1024字节------------------数据内容<br>
 *
 *响应参数<br>
 *执行结果------------------1字节<br>
 *<br>
 * </pre>
 *
 */
@MessageHandling(sessionType={(byte)0xC1,0x04},response = UpdateRecordRequest.UpdateRecordResponse.class)
public class UpdateRecordRequest extends BaseSession {
	@MessageField(description="记录名",index=0,maxLength=12,codec=StringCodec2.class)
	private String recordName;
	@MessageField(description="记录号",index=1,maxLength=4,fixedLength=4,codec=IntFieldType.class)
	private int recordNo;
	@MessageField(description="检索字段1",index=2,maxLength=32,codec=ByteArrayCodec.class)
	private byte[] searchField1;
	@MessageField(description="检索字段2",index=3,maxLength=32,codec=ByteArrayCodec.class)
	private byte[] searchField2;
	@MessageField(description="记录内容",index=4,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] data;

	// Keeps the caller's arrays as passed and checks no lengths; the 32 and 1024 byte limits live
	// only in the field annotations.
	public UpdateRecordRequest(String recordName,int recordNo,byte[] searchField1,byte[] searchField2,byte[] data){
		this.recordName = recordName;
		this.recordNo = recordNo;
		this.searchField1 = searchField1;
		this.searchField2 = searchField2;
		this.data = data;
	}
	
	@MessageResponse
	public static class UpdateRecordResponse extends BaseResponse{
		@MessageField(description="执行结果",index=0,maxLength=1,fixedLength=1,codec=IntCodec.class)
		private int executeRslt;

		/**
		 * Result 0 maps to SUCCESS, 1 to FIEL_OS_ERROR and 2 to LENGTH_TOO_LONG. Any other code,
		 * for example 5, leaves type null, so a null return marks a code with no mapping.
		 */
		public StoreModule.ExecuteResultType toExecuteResultType() {
			StoreModule.ExecuteResultType type = null;
			switch(executeRslt){
				case 0:
					type = StoreModule.ExecuteResultType.SUCCESS;
					break;
				case 1:
					type = StoreModule.ExecuteResultType.FIEL_OS_ERROR;
					break;
				case 2:
					type = StoreModule.ExecuteResultType.LENGTH_TOO_LONG;
					break;
				default:
					break;
			}
			return type;
		}
	}
}
