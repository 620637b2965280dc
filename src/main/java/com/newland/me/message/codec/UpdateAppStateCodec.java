package com.newland.me.message.codec;

import com.newland.mtype.module.common.manage.UpdateAppState;

/**
 * 升级状态: 01 开始, 02 传输中, 03 结束
 */
public class UpdateAppStateCodec extends EnumCodec {

	public UpdateAppStateCodec() {
		super(UpdateAppState.class, new byte[][] { { 0x01 }, { 0x02 }, { 0x03 } });
	}
}
