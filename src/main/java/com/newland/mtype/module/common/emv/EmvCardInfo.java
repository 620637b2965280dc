package com.newland.mtype.module.common.emv;

public class EmvCardInfo extends AbstractEmvPackage {

	@EmvTagDefined(tag = 0x5A)
	private String cardNo;

	@EmvTagDefined(tag = 0x9F1E)
	private String interfaceDeviceSerialNumber;

	@EmvTagDefined(tag = 0x5F34)
	private String cardSequenceNumber;

	@EmvTagDefined(tag = 0x5F24)
	private String cardExpirationDate;

	EmvCardInfo() {
	}

	public EmvCardInfo(String cardNo, String interfaceDeviceSerialNumber, String cardSequenceNumber,
			String cardExpirationDate) {
		this.cardNo = cardNo;
		this.interfaceDeviceSerialNumber = interfaceDeviceSerialNumber;
		this.cardSequenceNumber = cardSequenceNumber;
		this.cardExpirationDate = cardExpirationDate;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getInterfaceDeviceSerialNumber() {
		return interfaceDeviceSerialNumber;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}
}
