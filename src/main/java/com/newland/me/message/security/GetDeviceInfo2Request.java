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
import com.newland.mtype.DeviceInfo2;
import com.newland.mtype.DeviceType;

/**
 * 取设备信息2: 变长 GBK 文本字段, 最后为2字节功能位图(位0起: IC, 磁条, LCD, USB, 音频, 打印, 蓝牙, 非接; 位8 工厂模式)
 */
@CommandEntity(code = { CommandCodes.SECURITY, CommandCodes.SECURITY_DEVICE_INFO2 }, responseClass = GetDeviceInfo2Request.DeviceInfo2Response.class)
public class GetDeviceInfo2Request extends BaseSession {



	@ResponseEntity
	public static class DeviceInfo2Response extends CommandResponse implements DeviceInfo2 {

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
		private String firmwareVer;
		@CommandField(name = "", index = 7, maxLength = 256, codec = StringCodec2.class)
		private String vid;
		@CommandField(name = "", index = 8, maxLength = 256, codec = StringCodec2.class)
		private String appVer;
		@CommandField(name = "", index = 9, maxLength = 256, codec = StringCodec2.class)
		private String pid;
		@CommandField(name = "", index = 10, maxLength = 256, codec = ByteArrayCodec.class)
		private byte[] pidNums;
		@CommandField(name = "", index = 11, maxLength = 2, minLength = 2, codec = IntCodec.class)
		private int features;

		@Override
		public String getUdid() {
			return udid;
		}

		@Override
		public String getBootLoaderVersion() {
			return bootLoaderVersion;
		}

		@Override
		public String getFirmwareVer() {
			return firmwareVer;
		}

		@Override
		public String getAppVer() {
			return appVer;
		}

		@Override
		public String getCSN() {
			return csn;
		}

		@Override
		public String getSN() {
			return sn;
		}

		@Override
		public String getCustomSN() {
			return customSn;
		}

		@Override
		public String getKSN() {
			return ksn;
		}

		@Override
		public String getVID() {
			return vid;
		}

		@Override
		public byte[] getPIDNums() {
			return pidNums;
		}

		@Override
		public DeviceType getPID() {
			return "0030".equals(pid) ? DeviceType.ME30 : "0031".equals(pid) ? DeviceType.ME31 : DeviceType.UNKNOWN;
		}

		@Override
		public boolean isFactoryModel() {
			return (features & 0x100) != 0;
		}

		@Override
		public boolean isSupportICCard() {
			return (features & 0x01) != 0;
		}

		@Override
		public boolean isSupportMagCard() {
			return (features & 0x02) != 0;
		}

		@Override
		public boolean isSupportLCD() {
			return (features & 0x04) != 0;
		}

		@Override
		public boolean isSupportUSB() {
			return (features & 0x08) != 0;
		}

		@Override
		public boolean isSupportAudio() {
			return (features & 0x10) != 0;
		}

		@Override
		public boolean isSupportPrint() {
			return (features & 0x20) != 0;
		}

		@Override
		public boolean isSupportBlueTooth() {
			return (features & 0x40) != 0;
		}

		@Override
		public boolean isSupportQuickPass() {
			return (features & 0x80) != 0;
		}

		public DeviceInfo2 getDeviceInfo() {
			return this;
		}
	}
}
