package com.newland.me.message.codec;

import com.newland.mtype.module.common.manage.UpdateAppRespCode;

/**
 * 升级响应码: "00" 成功, "01" 失败
 */
public class UpdateAppRespCodec extends EnumCodec {

	public UpdateAppRespCodec() {
		super(UpdateAppRespCode.class, new byte[][] { { 0x30, 0x30 }, { 0x30, 0x31 } });
	}
}
