package com.newland.me.message.device;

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
 * 取设备支持的功能位图(1字节, 位 8-n: 1 IC, 2 蓝牙, 4 打印, 5 非接, 6 液晶, 8 密码键盘)
 */
@CommandEntity(code = { CommandCodes.DEVICE, CommandCodes.DEVICE_FEATURE }, responseClass = SupportedFeatureRequest.FeatureResponse.class)
public class SupportedFeatureRequest extends BaseSession {


	public SupportedFeatureRequest() {
	}

	@ResponseEntity
	public static class FeatureResponse extends CommandResponse {

		private static final long serialVersionUID = 1L;

		@CommandField(name = "features", index = 0, maxLength = 1, minLength = 1, codec = IntCodec.class)
		private int features;

		public int getFeatures() {
			return features;
		}

	}
}
