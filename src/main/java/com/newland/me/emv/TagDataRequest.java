/*
 * Packs a QpbocPackage of tag data into the request and reads the device's answer as transaction
 * data. The package is packed when the command is constructed, so later edits to it are not sent.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.emv2.QpbocPackage;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code = {0x1C, 0X08}, responseClass = TagDataRequest.TagDataResult.class)
public class TagDataRequest extends BaseSession {

	
	private static final EmvPackager packager = ISOUtils.newEmvPackager();

	@CommandField(name = "标签数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] tagData;

	public TagDataRequest(QpbocPackage tagPackage) {
		tagData = packager.pack(tagPackage);
	}

	@ResponseEntity
	public static class TagDataResult extends CommandResponse {

		@CommandField(name = "交易相关数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] transData;

		/**
		 * Decodes the stored reply bytes through the shared static packager each time it is
		 * called; nothing is cached between calls.
		 */
		public EmvTransInfo getTransInfo() {
			return packager.unpack(transData, EmvTransInfo.class);
		}

	}

}
