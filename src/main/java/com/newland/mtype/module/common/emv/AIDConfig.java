package com.newland.mtype.module.common.emv;

/**
 * AID 参数
 */
public class AIDConfig extends AbstractEmvPackage {

	@EmvTagDefined(tag = 0x9F06)
	private byte[] aid;

	public AIDConfig() {
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public byte[] getAid() {
		return aid;
	}
}
