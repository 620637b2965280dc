/*
 * Carries the parameters of an EMV transaction start. Each field is bound to an EMV tag through
 * @EmvTagDefined on an AbstractEmvPackage subclass, next to plain getters and setters.
 * EmvModuleImpl.startEmvTrans wraps an instance in an EmvTransInfoRequest and sends it to the
 * device. Amounts are kept as strings, transaction types and flags as ints, and PIN parameters,
 * required tags and flow number as raw bytes.
 */
package com.newland.me.emv2;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtype.module.common.emv.EmvTagDefined;

import java.util.Arrays;

/**
 * 描述： 交易上下文.<br>
 */
public class EmvTransContext extends AbstractEmvPackage {

    /**
     * Authorised amount bound to tag 9F02, held as text rather than a number.
     */
    @EmvTagDefined(tag = 0x9F02)
    private String amountAuthorised;

    /**
     * Other amount bound to tag 9F03, also held as text.
     */
    @EmvTagDefined(tag = 0x9F03)
    private String amountOther;

    /**
     * Transaction type goes to 9C, while innerTransactionType below is carried separately in DF7C.
     */
    @EmvTagDefined(tag = 0x9C)
    private int transactionType;

    @EmvTagDefined(tag = 0xDF7C)
    private int innerTransactionType;

    @EmvTagDefined(tag = 0xDF70)
    private int mediaType;

    @EmvTagDefined(tag = 0xDF71)
    private int pbocTransStep;

    @EmvTagDefined(tag = 0xDF72)
    private int forceOnline;

    @EmvTagDefined(tag = 0xDF73)
    private int acctSelectedIndicator;

    /**
     * Raw online PIN parameters, passed through unchanged.
     */
    @EmvTagDefined(tag = 0xDF74)
    private byte[] onlinePinParams;

    /**
     * Required-tag list bound to DF35, as concatenated tag bytes.
     */
    @EmvTagDefined(tag = 0xDF35)
    private byte[] tagsRequired;
    @EmvTagDefined(tag = 0xDF74)
    private byte[] flowNo;

    public String getAmountAuthorised() {
        return this.amountAuthorised;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setAmountAuthorised(String amountAuthorised) {
        this.amountAuthorised = amountAuthorised;
    }

    public void setOnlinePinParams(byte[] onlinePinParams) {
        this.onlinePinParams = onlinePinParams;
    }

    public String getAmountOther() {
        return this.amountOther;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setAmountOther(String amountOther) {
        this.amountOther = amountOther;
    }

    public void setTagsRequired(byte[] tagsRequired) {
        this.tagsRequired =  tagsRequired;
    }

    public int getTransactionType() {
        return this.transactionType;
    }

    public void setPbocTransStep(int pbocTransStep) {
        this.pbocTransStep = pbocTransStep;
    }

    public void setFlowNo(byte[] flowNo) {
        this.flowNo = flowNo;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setForceOnline(int forceOnline) {
        this.forceOnline = forceOnline;
    }

    public int getPbocTransStep() {
        return this.pbocTransStep;
    }

    public void setAcctSelectedIndicator(int acctSelectedIndicator) {
        this.acctSelectedIndicator = acctSelectedIndicator;
    }

    public int getForceOnline() {
        return this.forceOnline;
    }

    public void setInnerTransactionType(int innerTransactionType) {
        this.innerTransactionType = innerTransactionType;
    }

    public int getAcctSelectedIndicator() {
        return this.acctSelectedIndicator;
    }

    public byte[] getOnlinePinParams() {
        return this.onlinePinParams;
    }

    public byte[] getTagsRequired() {
        return this.tagsRequired;
    }

    public int getInnerTransactionType() {
        return this.innerTransactionType;
    }

    public byte[] getFlowNo() {
        return this.flowNo;
    }

    /**
     * Byte arrays are printed with Arrays.toString as signed decimal element lists, not hex, and
     * null arrays print as "null".
     */
    @Override
    public String toString() {
        return "EmvTransContext [amountAuthorisedNumeric=" + this.amountAuthorised + ", amountOtherNumeric=" + this.amountOther +
                ", transactionType=" + this.transactionType + ", innerTransactionType=" + this.innerTransactionType + ", mediaType=" +
                this.mediaType + ", pbocTransStep=" + this.pbocTransStep + ", forceOnline=" + this.forceOnline + ", acctSelectedIndicator=" +
                this.acctSelectedIndicator + ", onlinePinParams=" + Arrays.toString(this.onlinePinParams) +
                ", tagsRequired=" + Arrays.toString(this.tagsRequired) + ", flowNo=" +
                Arrays.toString(this.flowNo) + "]";
    }

}
