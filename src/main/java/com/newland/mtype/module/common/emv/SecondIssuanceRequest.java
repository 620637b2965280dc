package com.newland.mtype.module.common.emv;

import java.util.Arrays;

/**
 * 联机结果(二次授权)数据
 */
public class SecondIssuanceRequest extends AbstractEmvPackage {

	@EmvTagDefined(tag = 0x8A)
	private String authorisationResponseCode;

	@EmvTagDefined(tag = 0x89)
	private byte[] authorisationCode;

	@EmvTagDefined(tag = 0xDF76)
	private byte[] enIC55;

	@EmvTagDefined(tag = 0xDF79)
	private byte[] pbocKsn;

	@EmvTagDefined(tag = 0xDF35)
	private byte[] tagsRequired;

	public void setAuthorisationResponseCode(String authorisationResponseCode) {
		this.authorisationResponseCode = authorisationResponseCode;
	}

	public void setAuthorisationCode(byte[] authorisationCode) {
		this.authorisationCode = authorisationCode;
	}

	public void setEnIC55(byte[] enIC55) {
		this.enIC55 = enIC55;
	}

	public void setPbocKsn(byte[] pbocKsn) {
		this.pbocKsn = pbocKsn;
	}

	public void setTagsRequired(byte[] tagsRequired) {
		this.tagsRequired = tagsRequired;
	}

	@Override
	public String toString() {
		return "SecondIssuanceRequest[respCode=" + authorisationResponseCode + ",authCode="
				+ Arrays.toString(authorisationCode) + "]";
	}
}
