package com.chinaums.umsicc.api.param;

public class TermParam {
	private String contactNo;
	private String terminalNo;
	private String bussinessName;
	private String batchNo;
	private String serialNo;
	private String ip;
	private String tmsIp;
	private String lbsIp;
	private String tpdu;
	private String sn;
	private String terminalType;
	private int masterKeyId = -1;
	private int port = -1;
	private int maxTranNum = -1;
	private int returnsLimits = -1;
	private int tmsPort = -1;
	private int lbsPort = -1;
	private int printPageNum = -1;
	private int sendScript = -1;
	private int publicKeyId = -1;
	private int icParam = -1;
	private int tmsKeyId = -1;
	private int isSupportPrinter = -1;
	private int signInId = -1;
	private int impactId = -1;
	private int workKeyId = -1;
	private int flowFull = -1;
	private int mesgEncrypt = -1;
	private int settlementFlag = -1;
	private int sslCertId = -1;

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	public String getBussinessName() {
		return bussinessName;
	}

	public void setBussinessName(String bussinessName) {
		this.bussinessName = bussinessName;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getTmsIp() {
		return tmsIp;
	}

	public void setTmsIp(String tmsIp) {
		this.tmsIp = tmsIp;
	}

	public String getLbsIp() {
		return lbsIp;
	}

	public void setLbsIp(String lbsIp) {
		this.lbsIp = lbsIp;
	}

	public String getTpdu() {
		return tpdu;
	}

	public void setTpdu(String tpdu) {
		this.tpdu = tpdu;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public int getMasterKeyId() {
		return masterKeyId;
	}

	public void setMasterKeyId(int masterKeyId) {
		this.masterKeyId = masterKeyId;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getMaxTranNum() {
		return maxTranNum;
	}

	public void setMaxTranNum(int maxTranNum) {
		this.maxTranNum = maxTranNum;
	}

	public int getReturnsLimits() {
		return returnsLimits;
	}

	public void setReturnsLimits(int returnsLimits) {
		this.returnsLimits = returnsLimits;
	}

	public int getTmsPort() {
		return tmsPort;
	}

	public void setTmsPort(int tmsPort) {
		this.tmsPort = tmsPort;
	}

	public int getLbsPort() {
		return lbsPort;
	}

	public void setLbsPort(int lbsPort) {
		this.lbsPort = lbsPort;
	}

	public int getPrintPageNum() {
		return printPageNum;
	}

	public void setPrintPageNum(int printPageNum) {
		this.printPageNum = printPageNum;
	}

	public int getSendScript() {
		return sendScript;
	}

	public void setSendScript(int sendScript) {
		this.sendScript = sendScript;
	}

	public int getPublicKeyId() {
		return publicKeyId;
	}

	public void setPublicKeyId(int publicKeyId) {
		this.publicKeyId = publicKeyId;
	}

	public int getIcParam() {
		return icParam;
	}

	public void setIcParam(int icParam) {
		this.icParam = icParam;
	}

	public int getTmsKeyId() {
		return tmsKeyId;
	}

	public void setTmsKeyId(int tmsKeyId) {
		this.tmsKeyId = tmsKeyId;
	}

	public int getIsSupportPrinter() {
		return isSupportPrinter;
	}

	public void setIsSupportPrinter(int isSupportPrinter) {
		this.isSupportPrinter = isSupportPrinter;
	}

	public int getSignInId() {
		return signInId;
	}

	public void setSignInId(int signInId) {
		this.signInId = signInId;
	}

	public int getImpactId() {
		return impactId;
	}

	public void setImpactId(int impactId) {
		this.impactId = impactId;
	}

	public int getWorkKeyId() {
		return workKeyId;
	}

	public void setWorkKeyId(int workKeyId) {
		this.workKeyId = workKeyId;
	}

	public int getFlowFull() {
		return flowFull;
	}

	public void setFlowFull(int flowFull) {
		this.flowFull = flowFull;
	}

	public int getMesgEncrypt() {
		return mesgEncrypt;
	}

	public void setMesgEncrypt(int mesgEncrypt) {
		this.mesgEncrypt = mesgEncrypt;
	}

	public int getSettlementFlag() {
		return settlementFlag;
	}

	public void setSettlementFlag(int settlementFlag) {
		this.settlementFlag = settlementFlag;
	}

	public int getSslCertId() {
		return sslCertId;
	}

	public void setSslCertId(int sslCertId) {
		this.sslCertId = sslCertId;
	}
}
