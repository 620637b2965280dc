package com.newland.mtype.module.common.security;

import com.newland.mtype.DeviceInfo2;
import com.newland.mtype.Module;

public interface SecurityModule extends Module {

	AuthorizeDeviceResponse authorizeDevice(byte[] infoTagData);

	GetDeviceInfo getDeviceInfo();

	DeviceInfo2 getDeviceInfo2();

	byte[] getSecurityRandom();

	KSNInfo getKSN(int type);
}
