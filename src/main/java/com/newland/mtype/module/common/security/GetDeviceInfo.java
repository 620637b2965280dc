package com.newland.mtype.module.common.security;

/**
 * 设备信息: PID 为设备型号("0030" ME30), VID 为厂商("0001" 新大陆)
 */
public class GetDeviceInfo {

	private final String csn;
	private final String sn;
	private final String udid;
	private final String customSn;
	private final String ksn;
	private final String bootLoaderVersion;
	private final String pid;
	private final String firmwareVersion;
	private final String vid;
	private final String appVersion;
	private final byte[] pidNums;
	private final String modelName;

	public GetDeviceInfo(String csn, String sn, String udid, String customSn, String ksn, String bootLoaderVersion,
			String pid, String firmwareVersion, String vid, String appVersion, byte[] pidNums, String modelName) {
		this.csn = csn;
		this.sn = sn;
		this.udid = udid;
		this.customSn = customSn;
		this.ksn = ksn;
		this.bootLoaderVersion = bootLoaderVersion;
		this.pid = pid;
		this.firmwareVersion = firmwareVersion;
		this.vid = vid;
		this.appVersion = appVersion;
		this.pidNums = pidNums;
		this.modelName = modelName;
	}

	public String getCsn() {
		return csn;
	}

	public String getSn() {
		return sn;
	}

	public String getDeviceId() {
		return pid;
	}

	public String getDeviceManu() {
		return vid;
	}

	public String getBootLoaderVer() {
		return bootLoaderVersion;
	}

	public String getFirmwareVer() {
		return firmwareVersion;
	}

	public String getHardwareVer() {
		return appVersion;
	}

	public String getKsn() {
		return ksn;
	}

	public String getModelName() {
		return modelName;
	}
}
