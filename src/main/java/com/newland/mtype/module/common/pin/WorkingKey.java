package com.newland.mtype.module.common.pin;

/**
 * 工作密钥: 设备内的密钥索引, 或外带的密钥密文
 */
public class WorkingKey {

	private final int index;

	private final byte[] wk;

	public WorkingKey(int index) {
		this.index = index;
		this.wk = null;
	}

	public WorkingKey(int index, byte[] wk) {
		this.index = index;
		this.wk = wk;
	}

	public boolean isUsingOutWK() {
		return wk != null;
	}

	public byte[] getWk() {
		return wk;
	}

	public int getIndex() {
		return index;
	}
}
