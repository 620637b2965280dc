package com.landicorp.robert.comm.decode;

import com.landicorp.robert.comm.setting.CommSetting;

public abstract class Decoder {
	public abstract void reset(CommSetting session);

	public abstract byte[] decode(short[] samples);

	public abstract DecodeState getState();
}
