/*
 * Builds the store command that appends one record, made of a record name of up to 12 bytes and
 * content of up to 1024 bytes, each encoded by the codec named on its field. The MessageHandling
 * annotation ties session type 0xC1 0x03 to AddRecordResponse. That response reads back a one-byte
 * result code and turns it into a StoreModule.ExecuteResultType.
 */
package com.newland.me.message.store;

import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtype.module.common.store.StoreModule;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.MessageField;
import com.newland.mtypex.protocol.MessageHandling;
import com.newland.mtypex.protocol.MessageResponse;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 增加记录<br>
 * 描述：增加一条新的记录，返回结果：<br>
 * 0：Success<br>
 * 1：Field OS Error<br>
 * 2：Length too Long<br>
 * 
 * <pre>
 *记录名-----------------12字节<br>
 *记录内容-------------1024字节-------------------数据内容<br>
 *
 *响应参数<br>
 *
 * 执行结果------------------1字节
 * </pre>
 *
 */
@MessageHandling(sessionType = { (byte) 0xC1, 0x03 }, response = AddRecordRequest.AddRecordResponse.class)
public class AddRecordRequest extends BaseSession {
	@MessageField(description="记录名",index=0,maxLength=12,codec=StringCodec2.class)
	private String recordName;
	@MessageField(description="记录内容",index=1,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] data;
	// Keeps the caller's values as passed and does no length check here; the 12 and 1024 byte
	// limits are declared only on the field annotations.
	public AddRecordRequest(String recordName,byte[] data){
		this.recordName = recordName;
		this.data = data;
	}
	
	@MessageResponse
	public static class AddRecordResponse extends BaseResponse{
		@MessageField(description="执行结果",index=0,maxLength=1,fixedLength=1,codec=IntCodec.class)
		private int executeRslt;

		/**
		 * Result 0 maps to SUCCESS, 1 to FIEL_OS_ERROR and 2 to LENGTH_TOO_LONG; any other code,
		 * such as 3, falls to default and returns null, so callers must test for null.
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
