/*
 * Holds the data of a quick-pay request. Each field is bound to an EMV tag through @EmvTagDefined:
 * amount to 9F02, type to 9C, inner type to DF7C, required tags to DF35, flow number to DF74 and
 * extra data to 9F66. QpbocModuleImpl fills an instance through its build helpers and sends it in
 * a TagDataRequest.
 */
package com.newland.me.emv2;

import com.newland.mtype.module.common.emv.AbstractEmvPackage;
import com.newland.mtype.module.common.emv.EmvTagDefined;

/**
 * 描述: 快速支付(qPBOC)数据包<br>
 */
public class QpbocPackage extends AbstractEmvPackage {

    @EmvTagDefined(tag = 0x9F02)
    private String amount;

    @EmvTagDefined(tag = 0x9C)
    private int transactionType;

    @EmvTagDefined(tag = 0xDF7C)
    private int innerTransactionType;

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Decimal digit string in minor units, as produced by QpbocModuleImpl.formatAmount.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setInnerTransactionType(int innerTransactionType) {
        this.innerTransactionType = innerTransactionType;
    }

    public void setTagsRequired(byte[] tagsRequired) {
        this.tagsRequired = tagsRequired;
    }

    public int getTransactionType() {
        return this.transactionType;
    }

    public void setFlowNo(byte[] flowNo) {
        this.flowNo = flowNo;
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
     * Concatenated tag bytes naming the data the device should return.
     */
    @EmvTagDefined(tag = 0xDF35)
    private byte[] tagsRequired;

    /**
     * Set from the caller's extensionData on the UMS start paths.
     */
    @EmvTagDefined(tag = 0xDF74)
    private byte[] flowNo;
    @EmvTagDefined(tag = 0x9F66)
    private byte[] extraData;
}
