/*
 * Sends caller-supplied TLV transaction bytes to the device unchanged, with no packing step, and
 * returns two byte arrays from the reply. The first reply field holds up to 1024 bytes and the
 * second up to 256 bytes of track data.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code={0x1D,0x0C},responseClass=TransData.TransDataResult.class)
public class TransData extends BaseSession {

	private static EmvPackager emvpackager = ISOUtils.newEmvPackager();

	@CommandField(name = "交易TLV格式数据",index=0,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] transData;
	
	public TransData(byte[] oriTransData){
		this.transData = oriTransData;
	}
	
	@ResponseEntity
	public final static class TransDataResult extends CommandResponse {
		
		@CommandField(name = "加密后的数据",index=0,maxLength=1024,codec=ByteArrayCodec.class)
		private byte[] transData;
		@CommandField(name = "加密后的二磁数据",index=1,maxLength=256,codec=ByteArrayCodec.class)
		private byte[] secondTrackData;
		
		/**
		 * Both getters return the arrays held by the result itself, so a caller that changes them
		 * changes the result too.
		 */
		public byte[] getTransData() {
			return transData;
		}
		public byte[] getSecondTrackData() {
			return secondTrackData;
		}
		
	}
	
}
