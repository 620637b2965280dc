/*
 * Builds the device command that manages the terminal's AID list by clearing it, adding an entry,
 * deleting an entry or reading all entries. Each static factory picks one operation code and a
 * payload. The two annotated fields are encoded in index order: the one-byte code first, then up
 * to 1024 payload bytes. AIDConfig objects are turned into bytes by a shared EMV packager, while
 * addAid sends the caller's bytes as they are, and the reply is decoded into AidResult.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

import java.lang.reflect.Constructor;

@CommandEntity(code={0x1c,0x02},responseClass=AidLoad.AidResult.class)
public class AidLoad extends BaseSession {
	
	private static final int OPERATECODE_CLEARALL = 1;

	private static final int OPERATECODE_ADDAID = 2;

	private static final int OPERATECODE_DELAID = 3;
	
	private static final int OPERATECODE_READ = 4;
	
	private static final EmvPackager packager = ISOUtils.newEmvPackager();
	
	@CommandField(name = "操作码",index=0,maxLength=1,minLength=1,codec=IntCodec.class)
	private int operateCode; 
	
	@CommandField(name = "AID数据",index=1,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] pkAID;
	
	// Private, so every instance comes from a factory below and carries one of the four operation
	// codes.
	private AidLoad(int operateCode, byte[] pkAIDConfig){
		this.operateCode = operateCode;
		this.pkAID = pkAIDConfig;
	}
	
	public static AidLoad clearAll(){
		return new AidLoad(OPERATECODE_CLEARALL, new byte[]{});
	}
	
	public static AidLoad addAidConfig(AIDConfig aid) {
		return new AidLoad(OPERATECODE_ADDAID, packager.pack(aid));
	}
	
	public static AidLoad addAid(byte[] aid) {
		return new AidLoad(OPERATECODE_ADDAID, aid);
	}
	
	public static AidLoad readAll(){
		return new AidLoad(OPERATECODE_READ, new byte[]{});
	}
	
	public static AidLoad deleteAid(byte[] aid) {
		// Deleting needs only the AID, so a blank config with just that field set is packed and
		// sent.
		AIDConfig config = newAidConfig();
		config.setAid(aid);
		return new AidLoad(OPERATECODE_DELAID, packager.pack(config));
	} 
	
	private static AIDConfig newAidConfig() {
		try {
			// The no-argument constructor is fetched with getDeclaredConstructor and made
			// accessible, so this works even if that constructor is not public; any reflective
			// failure becomes a DeviceInvokeException without the original cause.
			Constructor<AIDConfig> cs = AIDConfig.class
					.getDeclaredConstructor();
			cs.setAccessible(true);
			AIDConfig config = cs.newInstance();
			return config;
		} catch (Exception e) {
			throw new DeviceInvokeException(
					"failed to create new instance of : AIDConfig!");
		}
	}
	
	@ResponseEntity
	public final static class AidResult extends CommandResponse{
		@CommandField(name = "aid",index=0,maxLength=1024,codec=ByteArrayCodec.class)
		private byte[] transData;
		public boolean hasTransData() {
			return this.transData != null;
		}
	}

}
