package com.newland.mtype.module.common.emv;

/**
 * CA 公钥
 */
public class CAPublicKey extends AbstractEmvPackage {

	@EmvTagDefined(tag = 0x9F06)
	private byte[] rid;

	@EmvTagDefined(tag = 0x9F22)
	private int index;

	@EmvTagDefined(tag = 0xDF06)
	private int hashAlgorithm;

	@EmvTagDefined(tag = 0xDF07)
	private int keyAlgorithm;

	@EmvTagDefined(tag = 0xDF02)
	private byte[] modulus;

	@EmvTagDefined(tag = 0xDF04)
	private byte[] exponent;

	@EmvTagDefined(tag = 0xDF03)
	private byte[] checksum;

	@EmvTagDefined(tag = 0xDF05)
	private String expirationDate;

	private CAPublicKey() {
	}

	public CAPublicKey(int index, int hashAlgorithm, int keyAlgorithm, byte[] modulus, byte[] exponent,
			byte[] checksum, String expirationDate) {
		this.index = index;
		this.hashAlgorithm = hashAlgorithm;
		this.keyAlgorithm = keyAlgorithm;
		this.modulus = modulus;
		this.exponent = exponent;
		this.checksum = checksum;
		this.expirationDate = expirationDate;
	}

	public void setRid(byte[] rid) {
		this.rid = rid;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public byte[] getRid() {
		return rid;
	}

	public int getIndex() {
		return index;
	}
}
