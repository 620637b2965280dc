/*
 * Builds the device command that manages CA public keys: clearing, adding, deleting and reading
 * them, each chosen by a one-byte operation code sent before up to 1024 payload bytes. Factories
 * that identify a key by RID and index create a blank CAPublicKey by reflection, set only those
 * fields and pack it with the shared EMV packager. The Packed variants send bytes the caller has
 * already packed, and reads hand their bytes back through CapkResult.getData().
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

import java.lang.reflect.Constructor;

@CommandEntity(code={0x1c,0x01},responseClass=CapkLoad.CapkResult.class)
public class CapkLoad extends BaseSession {
	
	private static final int OPERATECODE_CLEARALL = 1;
	
	private static final int OPERATECODE_ADDCAPK = 2;
	
	private static final int OPERATECODE_DELCAPK = 3;
	
	private static final int OPERATECODE_GET_ALL = 0x04;
	
	private static final int OPERATECODE_GET_ONE = 0x05;
	
	private static final EmvPackager packager = ISOUtils.newEmvPackager();
	
	@CommandField(name = "操作码",index=0,maxLength=1,minLength=1,codec=IntCodec.class)
	private int operateCode; 
	
	@CommandField(name = "参数",index=1,maxLength=1024,codec=ByteArrayCodec.class)
	private byte[] pkPayload;
	
	// Protected, so code in this package and subclasses can also create instances directly with
	// any operation code.
	protected CapkLoad(int operateCode, byte[] pkPayload){
		this.operateCode = operateCode;
		this.pkPayload = pkPayload;
	}

	public static CapkLoad clearAllCapks() {
		// Sends null as the payload rather than an empty array, so encoding the empty second field
		// is left to the codec; getAllCapks does the same.
		return new CapkLoad(OPERATECODE_CLEARALL, null);
	}

	public static CapkLoad clearCapk(byte[] rid) {
		CAPublicKey capkPayload = newCapkKey();
		capkPayload.setRid(rid);
		// Uses the same operation code as clearAllCapks but adds a packed key that holds only the
		// RID, so the device receives a non-empty payload.
		return new CapkLoad(OPERATECODE_CLEARALL, packager.pack(capkPayload));
	}

	public static CapkLoad deleteCapk(byte[] rid, int index) {
		CAPublicKey capkPayload = newCapkKey();
		capkPayload.setRid(rid);
		capkPayload.setIndex(index);
		byte[] payload = packager.pack(capkPayload);
		return new CapkLoad(OPERATECODE_DELCAPK, payload);
	}

	public static CapkLoad addCapk(byte[] rid, CAPublicKey capkPayload) {
		// The RID is written into the caller's key object before packing, so that object keeps the
		// new RID after this call returns.
		capkPayload.setRid(rid);
		byte[] payload = packager.pack(capkPayload);
		return new CapkLoad(OPERATECODE_ADDCAPK, payload);
	}
	
	/**
	 * <br><b>功能描述：</b>读取机具所有的公钥参数<br><br>
	 * 
	 * <p>
	 * <b>处理逻辑：</b><br>
	 * 调用CapkResult.getData() 获取处理后的byte[] 数据包<br>
	 * </p>
	 */
	public static CapkLoad getAllCapks() {
		return new CapkLoad(OPERATECODE_GET_ALL, null);
	}

	/**
	 * <br><b>功能描述：</b>导入公钥，参数为已打包的公钥byte[]数据包<br><br>
	 * 
	 * @param payload
	 */
	public static CapkLoad addCapkPacked(byte[] payload){
		return new CapkLoad(OPERATECODE_ADDCAPK, payload);
	}
	
	/**
	 * <br><b>功能描述：</b>获取索引和RID所对应的公钥参数<br><br>
	 * 
	 * <p>
	 * <b>处理逻辑：</b><br>
	 * 调用CapkResult.getData() 获取处理后的byte[] 数据包<br>
	 * </p>
	 * @param rid
	 * @param index
	 */
	public static CapkLoad getCapk(byte[] rid, int index){
		CAPublicKey capkPayload = newCapkKey();
		capkPayload.setRid(rid);
		capkPayload.setIndex(index);
		// Builds exactly the same payload as deleteCapk for the same RID and index; only the
		// operation code differs.
		byte[] payload = packager.pack(capkPayload);
		return new CapkLoad(OPERATECODE_GET_ONE, payload);
	}

	/**
	 * <br><b>功能描述：</b>删除公钥，参数为已打包的公钥byte[]数据包<br><br>
	 * 
	 * @param payload
	 */
	public static CapkLoad deleteCapkPacked(byte[] payload){
		return new CapkLoad(OPERATECODE_DELCAPK, payload);
	}
	
	private static CAPublicKey newCapkKey() {
		// Same reflective creation as for AID configs: the declared no-argument constructor is
		// made accessible, and any failure is rethrown as DeviceInvokeException without its cause.
		try {
			Constructor<CAPublicKey> cs = CAPublicKey.class
					.getDeclaredConstructor();
			cs.setAccessible(true);
			CAPublicKey pk = cs.newInstance();
			return pk;
		} catch (Exception e) {
			throw new DeviceInvokeException(
					"failed to create new instance of : CAPublicKey!");
		}
	}
	
	@ResponseEntity
	public final static class CapkResult extends CommandResponse{
		@CommandField(name = "参数",index=1,maxLength=1024,codec=ByteArrayCodec.class)
		private byte[] data;
		public byte[] getData() {
			return data;
		}
		
	}

}
