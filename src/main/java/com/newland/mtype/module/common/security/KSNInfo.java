package com.newland.mtype.module.common.security;

/**
 * 密钥序列号(十六进制串)
 */
public class KSNInfo {

	private final String ksn;

	public KSNInfo(String ksn) {
		this.ksn = ksn;
	}

	public String getKsn() {
		return ksn;
	}
}
