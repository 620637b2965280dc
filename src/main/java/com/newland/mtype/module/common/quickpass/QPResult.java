package com.newland.mtype.module.common.quickpass;

public class QPResult {

	private final QPCardType cardType;

	private final byte[] cardSerialNo;

	private final byte[] atqa;

	public QPResult(QPCardType cardType, byte[] cardSerialNo, byte[] atqa) {
		this.cardType = cardType;
		this.cardSerialNo = cardSerialNo;
		this.atqa = atqa;
	}

	public QPCardType getCardType() {
		return cardType;
	}

	public byte[] getCardSerialNo() {
		return cardSerialNo;
	}

	public byte[] getAtqa() {
		return atqa;
	}
}
