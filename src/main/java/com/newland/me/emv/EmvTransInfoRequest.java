/*
 * Sends a packed EMV transaction context to the device and reads the answer back as an
 * EmvTransInfo. The context is packed once in the constructor, so changes made to it afterwards
 * are not sent. Unlike most requests here it extends AbstractSession and supplies a new
 * CommonRequest through getDevice. The static packager is shared with the nested result, which
 * unpacks the stored reply bytes on each getTransInfo call.
 */
package com.newland.me.emv;

import com.newland.me.message.CommonRequest;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.emv2.EmvTransContext;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.DeviceCommand;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.AbstractSession;

@CommandEntity(code = {0x1C, 0X05}, responseClass = EmvTransInfoRequest.EmvTransInfoResult.class)
public class EmvTransInfoRequest extends AbstractSession {

	private static EmvPackager packager = ISOUtils.newEmvPackager();

	@CommandField(name = "交易相关数据",index=0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] transData;

	public EmvTransInfoRequest(EmvTransContext emvTransContext) {
		transData = packager.pack(emvTransContext);
	}

	@Override
	public DeviceCommand getDevice() {
		return new CommonRequest();
	}

	@ResponseEntity
	public static final class EmvTransInfoResult extends CommandResponse {

		@CommandField(name = "交易相关数据", index=0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] params;

		public EmvTransInfo getTransInfo() {
			return packager.unpack(params, EmvTransInfo.class);
		}
	}
}
