/*
 * Assembles EMV tag-value packages from a card reader's transaction info, each method reading
 * getters from one EmvTransInfo and appending tags in a fixed order to a fresh package. The
 * methods share no state and can be called in any order; a separate helper pads byte arrays to
 * 8-byte blocks.
 */
package com.newland.umsswipe.impl;

import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.util.Arrays;

public class ICFieldConstructor {
    // Builds the field 55 TLV data from the EMV transaction info
    public static TLVPackage createIC55TLVPackage(EmvTransInfo emvinfo) {
        TLVPackage ICPAY = ISOUtils.newTlvPackage();
        // Tags are appended in this exact order, so the packed output keeps it.
        ICPAY.append(0x9f26, emvinfo.getAppCryptogram());
        byte cid = emvinfo.getCryptogramInformationData();
        String str_cidinfo = String.valueOf(cid);
        // The cryptogram information data is a single byte, so it is wrapped in a one-element
        // array.
        ICPAY.append(0x9f27, new byte[]{emvinfo.getCryptogramInformationData()});
        ICPAY.append(0x9f10, emvinfo.getIssuerApplicationData());
        ICPAY.append(0x9f37, emvinfo.getUnpredictableNumber());
        ICPAY.append(0x9f36, emvinfo.getAppTransactionCounter());
        ICPAY.append(0x95, emvinfo.getTerminalVerificationResults());
        ICPAY.append(0x9a, emvinfo.getTransactionDate());
        // The transaction type is stored as its decimal string form, not as a raw byte.
        ICPAY.append(0x9c, String.valueOf(emvinfo.getTransactionType()));
        // Integer.parseInt throws NumberFormatException if the amount string is null, empty or
        // non-numeric, or exceeds int range.
        ICPAY.append(0x9f02, ISOUtils.intToBCD(Integer.parseInt(emvinfo.getAmountAuthorisedNumeric()), 12, true));
        ICPAY.append(0x5f2a, emvinfo.getTransactionCurrencyCode());
        ICPAY.append(0x82, emvinfo.getApplicationInterchangeProfile());
        ICPAY.append(0x9f1a, emvinfo.getTerminalCountryCode());
        ICPAY.append(0x9f03, ISOUtils.intToBCD(Integer.parseInt(emvinfo.getAmountOtherNumeric()), 12, true));
        ICPAY.append(0x9f33, emvinfo.getTerminal_capabilities());
        ICPAY.append(0x9f34, emvinfo.getCvmRslt());
        ICPAY.append(0x9f35, emvinfo.getTerminalType());
        // The serial number string is turned into bytes with the platform default charset; a null
        // serial throws NullPointerException.
        ICPAY.append(0x9f1e, emvinfo.getInterface_device_serial_number().getBytes());
        ICPAY.append(0x84, emvinfo.getDedicatedFileName());
        // The terminal version is parsed as a decimal int before BCD encoding, so the same parse
        // failures as the amounts apply.
        ICPAY.append(0x9f09, ISOUtils.intToBCD(Integer.parseInt(emvinfo.getAppVersionNumberTerminal()), 4, true));
        ICPAY.append(0x9f41, emvinfo.getTransactionSequenceCounter());
        return ICPAY;
    }

    // Returns null when no script execution result is available
    public static TLVPackage createScpic55(EmvTransInfo emvinfo) {
        // The package is built before the check and simply dropped on the early null return.
        TLVPackage ICPAY = ISOUtils.newTlvPackage();
        if ((emvinfo.getScriptExecuteRslt() == null) || (emvinfo.getScriptExecuteRslt().length == 0))
            return null;
        ICPAY.append(0x9f26, emvinfo.getAppCryptogram());
        ICPAY.append(0x9f10, emvinfo.getIssuerApplicationData());
        ICPAY.append(0x9f37, emvinfo.getUnpredictableNumber());
        ICPAY.append(0x9f36, emvinfo.getAppTransactionCounter());
        ICPAY.append(0x95, emvinfo.getTerminalVerificationResults());
        ICPAY.append(0x9a, emvinfo.getTransactionDate());
        ICPAY.append(0x82, emvinfo.getApplicationInterchangeProfile());
        ICPAY.append(0x9f1a, emvinfo.getTerminalCountryCode());
        ICPAY.append(0x9f33, emvinfo.getTerminal_capabilities());
        ICPAY.append(0x9f1e, emvinfo.getInterface_device_serial_number().getBytes());
        // The script execution result goes last under tag 0xdf31, after a subset of the tags used
        // by createIC55TLVPackage.
        ICPAY.append(0xdf31, emvinfo.getScriptExecuteRslt());
        return ICPAY;
    }

    /**
     * Builds a reduced six-tag package that omits the cryptogram and amount tags.
     */
    public static TLVPackage createTcicc55(EmvTransInfo emvinfo) {
        TLVPackage Fld55 = ISOUtils.newTlvPackage();
        Fld55.append(0x9f27, new byte[]{emvinfo.getCryptogramInformationData()});
        Fld55.append(0x9f36, emvinfo.getAppTransactionCounter());
        Fld55.append(0x9f37, emvinfo.getUnpredictableNumber());
        Fld55.append(0x95, emvinfo.getTerminalVerificationResults());
        Fld55.append(0x9a, emvinfo.getTransactionDate());
        Fld55.append(0x9c, String.valueOf(emvinfo.getTransactionType()));
        return Fld55;
    }

    /**
     * Returns a new package with nothing appended.
     */
    public static TLVPackage createTcvalue(EmvTransInfo emvinfo) {
        TLVPackage Fld55 = ISOUtils.newTlvPackage();
        return Fld55;
    }

    // PKCS5 padding to a multiple of 8 bytes; null for null or empty input
    public static byte[] padingPKCS5(byte[] input) {
        if ((input == null) || (input.length == 0)) {
            return null;
        }
        // A length of 13 gives 13 % 8 = 5, so 3 bytes of value 3; a length of 16 gives a full
        // extra block of eight 8s, so the output is always longer than the input.
        int paddingLen = 8 - input.length % 8;
        byte[] paddingBytes = new byte[paddingLen];
        Arrays.fill(paddingBytes, (byte) paddingLen);

        return ISOUtils.concat(input, paddingBytes);
    }
}
