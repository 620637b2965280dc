/*
 * Asks how many records a named record store holds, sending a name of up to 12 bytes under session
 * type 0xC1 0x02. The response keeps the count as 4 raw bytes, which getRecordCount decodes
 * through readInt.
 */
package com.newland.me.message.store;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.protocol.BaseResponse;
import com.newland.mtypex.protocol.MessageField;
import com.newland.mtypex.protocol.MessageHandling;
import com.newland.mtypex.protocol.MessageResponse;
import com.newland.mtypex.c.session.BaseSession;

/**
 * 获取记录个数<br>
 * 描述：查询指定记录的记录个数<br>
 * 
 * <pre>
 *记录名-----------------12字节
 *响应参数
 *记录个数----------------4字节
 * </pre>
 *
 */
@MessageHandling(sessionType = { (byte) 0xC1, 0x02 }, response = GetRecordCountRequest.GetRecordCountResponse.class)
public class GetRecordCountRequest extends BaseSession {
	@MessageField(description="记录名",index=0,maxLength=12,codec=StringCodec2.class)
	private String recordName;
	public GetRecordCountRequest(String recordName){
		this.recordName = recordName;
	}
	@MessageResponse
	public static class GetRecordCountResponse extends BaseResponse{
		@MessageField(description="记录个数",index=0,maxLength=4,fixedLength=4,codec=ByteArrayCodec.class)
		private byte[] recordCount;

		public int getRecordCount(){
			return readInt(recordCount, 0);
		}

		/**
		 * 按大端序从指定偏移读取4字节整数
		 */
		public int readInt(byte[] buff, int offset) {
			// Masking each byte with 0xFF stops a byte such as 0x80 from sign-extending to a
			// negative int. Bytes 00 00 01 02 give 1 << 8 plus 2, which is 258. The buffer must
			// hold at least offset + 4 bytes.
			int value = 0;
			for (int i = 0; i < 4; i++) {
				int shift = (4 - 1 - i) * 8;
				value += (buff[i + offset] & 0x000000FF) << shift;
			}
			return value;
		}
	}
}
