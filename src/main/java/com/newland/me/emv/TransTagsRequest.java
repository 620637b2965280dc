/*
 * Sends a caller-built byte list of transaction tags and reads back the reply, which can be
 * decoded in two ways. The request bytes pass through unchanged, and only the reply goes through
 * the static EMV packager.
 */
package com.newland.me.emv;

import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.data.emv.packager.EmvPackager;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;
import com.newland.mtypex.c.session.BaseSession;

@CommandEntity(code = {0x1C, 0X04}, responseClass = TransTagsRequest.TransTagsResult.class)
public class TransTagsRequest extends BaseSession {

	private static EmvPackager emvpackager = ISOUtils.newEmvPackager();

	@CommandField(name = "交易相关标签列表对象", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
	private byte[] transTags;

	public TransTagsRequest(byte[] transTags) {
		this.transTags = transTags;
	}

	@ResponseEntity
	public static final class TransTagsResult extends CommandResponse {

		@CommandField(name = "交易相关数据", index = 0, maxLength = 1024, codec = ByteArrayCodec.class)
		private byte[] transData;
 
		/**
		 * getTransInfo and getCardInfo unpack the same stored bytes into different types on every
		 * call, so the caller picks the view that fits the request it sent.
		 */
		public EmvTransInfo getTransInfo() {
			return emvpackager.unpack(transData, EmvTransInfo.class);
		}
		
		public EmvCardInfo getCardInfo() {
			return emvpackager.unpack(transData, EmvCardInfo.class);
		}
		
	}

}
