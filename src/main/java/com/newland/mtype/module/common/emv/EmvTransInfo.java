package com.newland.mtype.module.common.emv;

/**
 * IC卡交易结果数据(设备返回的TLV).
 * 标签 DF75 执行结果, DF76 加密55域数据, DF77 CDCVM, DF79 KSN, DF7B 交易日志, DF71 币种A, 其余为标准EMV标签.
 */
public class EmvTransInfo extends AbstractEmvPackage {

	@EmvTagDefined(tag = 0xDF75)
	private Integer executeRslt;

	@EmvTagDefined(tag = 0x5A)
	private String cardNo;

	@EmvTagDefined(tag = 0x5F34)
	private String cardSequenceNumber;

	@EmvTagDefined(tag = 0x5F24)
	private String cardExpirationDate;

	@EmvTagDefined(tag = 0x9F02)
	private String amountAuthorisedNumeric;

	@EmvTagDefined(tag = 0x9F03)
	private String amountOtherNumeric;

	@EmvTagDefined(tag = 0x9F09)
	private String appVersionNumberTerminal;

	@EmvTagDefined(tag = 0x9F79)
	private String pbocCardFunds;

	@EmvTagDefined(tag = 0xDF71)
	private String currencyCodeA;

	@EmvTagDefined(tag = 0x9F51)
	private String currencyCodeB;

	@EmvTagDefined(tag = 0x9A)
	private String transactionDate;

	@EmvTagDefined(tag = 0x9F21)
	private String transaction_time;

	@EmvTagDefined(tag = 0x9F1E)
	private String interface_device_serial_number;

	@EmvTagDefined(tag = 0x9C)
	private int transactionType;

	@EmvTagDefined(tag = 0x9F27)
	private byte cryptogramInformationData;

	@EmvTagDefined(tag = 0xDF79)
	private byte[] ksn;

	@EmvTagDefined(tag = 0xDF76)
	private byte[] encript_ic55_data;

	@EmvTagDefined(tag = 0x57)
	private byte[] track_2_eqv_data;

	@EmvTagDefined(tag = 0x9F06)
	private byte[] aid_terminal;

	@EmvTagDefined(tag = 0x9F26)
	private byte[] appCryptogram;

	@EmvTagDefined(tag = 0x95)
	private byte[] terminalVerificationResults;

	@EmvTagDefined(tag = 0x9B)
	private byte[] TSI;

	@EmvTagDefined(tag = 0x9F37)
	private byte[] unpredictableNumber;

	@EmvTagDefined(tag = 0x9F36)
	private byte[] appTransactionCounter;

	@EmvTagDefined(tag = 0x82)
	private byte[] applicationInterchangeProfile;

	@EmvTagDefined(tag = 0x9F34)
	private byte[] cvmRslt;

	@EmvTagDefined(tag = 0x9F33)
	private byte[] terminal_capabilities;

	@EmvTagDefined(tag = 0x9F10)
	private byte[] issuerApplicationData;

	@EmvTagDefined(tag = 0x50)
	private byte[] app_lab;

	@EmvTagDefined(tag = 0x84)
	private byte[] dedicatedFileName;

	@EmvTagDefined(tag = 0xDF77)
	private byte[] cdcvm;

	@EmvTagDefined(tag = 0x9F77)
	private byte[] cloadlimit;

	@EmvTagDefined(tag = 0x9F78)
	private byte[] singlelimit;

	@EmvTagDefined(tag = 0xDF7B)
	private byte[] pbocLog;

	@EmvTagDefined(tag = 0xDF31)
	private byte[] scriptExecuteRslt;

	@EmvTagDefined(tag = 0x9F1A)
	private String terminalCountryCode;

	@EmvTagDefined(tag = 0x5F2A)
	private String transactionCurrencyCode;

	@EmvTagDefined(tag = 0x9F35)
	private byte[] terminalType;

	@EmvTagDefined(tag = 0x9F41)
	private byte[] transactionSequenceCounter;

	public Integer getExecuteRslt() {
		return executeRslt;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}

	public String getAmountAuthorisedNumeric() {
		return amountAuthorisedNumeric;
	}

	public String getAmountOtherNumeric() {
		return amountOtherNumeric;
	}

	public String getAppVersionNumberTerminal() {
		return appVersionNumberTerminal;
	}

	public String getPbocCardFunds() {
		return pbocCardFunds;
	}

	public String getCurrencyCodeA() {
		return currencyCodeA;
	}

	public String getCurrencyCodeB() {
		return currencyCodeB;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getTransaction_time() {
		return transaction_time;
	}

	public String getInterface_device_serial_number() {
		return interface_device_serial_number;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public byte getCryptogramInformationData() {
		return cryptogramInformationData;
	}

	public byte[] getKsn() {
		return ksn;
	}

	public byte[] getEncript_ic55_data() {
		return encript_ic55_data;
	}

	public byte[] getTrack_2_eqv_data() {
		return track_2_eqv_data;
	}

	public byte[] getAid_terminal() {
		return aid_terminal;
	}

	public byte[] getAppCryptogram() {
		return appCryptogram;
	}

	public byte[] getTerminalVerificationResults() {
		return terminalVerificationResults;
	}

	public byte[] getTSI() {
		return TSI;
	}

	public byte[] getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public byte[] getAppTransactionCounter() {
		return appTransactionCounter;
	}

	public byte[] getApplicationInterchangeProfile() {
		return applicationInterchangeProfile;
	}

	public byte[] getCvmRslt() {
		return cvmRslt;
	}

	public byte[] getTerminal_capabilities() {
		return terminal_capabilities;
	}

	public byte[] getIssuerApplicationData() {
		return issuerApplicationData;
	}

	public byte[] getApp_lab() {
		return app_lab;
	}

	public byte[] getDedicatedFileName() {
		return dedicatedFileName;
	}

	public byte[] getCdcvm() {
		return cdcvm;
	}

	public byte[] getCloadlimit() {
		return cloadlimit;
	}

	public byte[] getSinglelimit() {
		return singlelimit;
	}

	public byte[] getPbocLog() {
		return pbocLog;
	}

	public byte[] getScriptExecuteRslt() {
		return scriptExecuteRslt;
	}

	public String getTerminalCountryCode() {
		return terminalCountryCode;
	}

	public String getTransactionCurrencyCode() {
		return transactionCurrencyCode;
	}

	public byte[] getTerminalType() {
		return terminalType;
	}

	public byte[] getTransactionSequenceCounter() {
		return transactionSequenceCounter;
	}

	@Override
	public String toString() {
		return "EmvTransInfo[executeRslt=" + executeRslt + ",cardNo=" + cardNo + ",cardSequenceNumber=" + cardSequenceNumber + "]";
	}
}
