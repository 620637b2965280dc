/*
 * Sends a packed SecondIssuanceRequest to the device and decodes the reply into an EmvTransInfo.
 * Packing happens once in the constructor, so the request object is read only at that point. The
 * static packager is shared by the command and its nested result, and the result unpacks its
 * stored reply bytes again on every getTransInfo call instead of caching them.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code={0x1C,0x06},responseClass=SecondIssuanceRequest2.SecondIssuanceResult.class)
public class SecondIssuanceRequest2 extends BaseSession {

	private static EmvPackager packager = ISOUtils.newEmvPackager();

	@CommandField(name = "交易相关数据",index=0,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] transData;
	
	public SecondIssuanceRequest2(SecondIssuanceRequest requestData){
		this.transData = packager.pack(requestData);
	}
	
	@ResponseEntity
	public final static class SecondIssuanceResult extends CommandResponse {

		@CommandField(name = "交易相关数据",index=0,maxLength=1024,codec=ByteArrayCodec.class)
		private byte[] transData;
		
		public EmvTransInfo getTransInfo(){
			return packager.unpack(transData, EmvTransInfo.class);
		}

	}

}
