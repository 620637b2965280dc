/*
 * Asks the device for parameters by id and returns the answer as a TLV package built from the
 * reply bytes.
 */
package com.newland.me.params;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@CommandEntity(code = { 0x1D, 0X07 }, responseClass = ParamsRequest.ParamsResponse.class)
public class ParamsRequest extends BaseSession {

	@CommandField(name = "参数类型", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] params;

	// Each requested id becomes three bytes, written in array order, so {1, 2} yields six bytes
	// and an empty array yields an empty payload.
	public ParamsRequest(int[] params) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		for (int i : params) {
			byte[] len = ISOUtils.packIntToBytes(i, 3, true);
			try {
				os.write(len);
			} catch (IOException e) {
				
			}
		}
		this.params = os.toByteArray();
	}

	@ResponseEntity
	public static class ParamsResponse extends CommandResponse {

		@CommandField(name = "参数数据内容", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] paramsContent;

		public TLVPackage getTlvPackage() {
			TLVPackage tlvPackage = ISOUtils.newTlvPackage();
			// With no content the caller still gets a new, empty package rather than null.
			if(paramsContent!=null){
				tlvPackage.unpack(paramsContent);
			}
			return tlvPackage;
		}
	}

}
