package com.newland.me.message.security;

import com.newland.me.message.CommandCodes;
import com.newland.me.message.codec.ByteArrayCodec;
import com.newland.me.message.codec.IntCodec;
import com.newland.me.message.codec.StringCodec2;
import com.newland.mtypex.c.session.BaseSession;
import com.newland.mtypex.protocol.CommandEntity;
import com.newland.mtypex.protocol.CommandField;
import com.newland.mtypex.protocol.CommandResponse;
import com.newland.mtypex.protocol.ResponseEntity;

/**
 * 取设备信息: 各字段为变长 GBK 文本(pidNums 为字节)
 */
@CommandEntity(code = { CommandCodes.SECURITY, CommandCodes.SECURITY_DEVICE_INFO }, responseClass = GetDeviceInfoRequest.GetDeviceInfoResponse.class)
public class GetDeviceInfoRequest extends BaseSession {



	@ResponseEntity
	public static class GetDeviceInfoResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "", index = 0, maxLength = 256, codec = StringCodec2.class)
		private String csn;
		@CommandField(name = "", index = 1, maxLength = 256, codec = StringCodec2.class)
		private String sn;
		@CommandField(name = "", index = 2, maxLength = 256, codec = StringCodec2.class)
		private String udid;
		@CommandField(name = "", index = 3, maxLength = 256, codec = StringCodec2.class)
		private String customSn;
		@CommandField(name = "", index = 4, maxLength = 256, codec = StringCodec2.class)
		private String ksn;
		@CommandField(name = "", index = 5, maxLength = 256, codec = StringCodec2.class)
		private String bootLoaderVersion;
		@CommandField(name = "", index = 6, maxLength = 256, codec = StringCodec2.class)
		private String pid;
		@CommandField(name = "", index = 7, maxLength = 256, codec = StringCodec2.class)
		private String firmwareVersion;
		@CommandField(name = "", index = 8, maxLength = 256, codec = StringCodec2.class)
		private String vid;
		@CommandField(name = "", index = 9, maxLength = 256, codec = StringCodec2.class)
		private String appVersion;
		@CommandField(name = "", index = 10, maxLength = 256, codec = ByteArrayCodec.class)
		private byte[] pidNums;
		@CommandField(name = "", index = 11, maxLength = 256, codec = StringCodec2.class)
		private String modelName;

		public String getCsn() {
			return csn;
		}

		public String getSn() {
			return sn;
		}

		public String getUdid() {
			return udid;
		}

		public String getCustomSn() {
			return customSn;
		}

		public String getKsn() {
			return ksn;
		}

		public String getBootLoaderVersion() {
			return bootLoaderVersion;
		}

		public String getPid() {
			return pid;
		}

		public String getFirmwareVersion() {
			return firmwareVersion;
		}

		public String getVid() {
			return vid;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public byte[] getPidNums() {
			return pidNums;
		}

		public String getModelName() {
			return modelName;
		}

	}
}
