/*
 * Converts a SettlementInfo to and from a tag-length-value byte form, using one-byte tags 0 to 12
 * for its thirteen fields. toBytes writes every field in tag order with TlvWriter into a growable
 * buffer. fromBytes walks the entries with TlvReader and routes each value into the field its tag
 * names, so both directions depend on the same tag constants. The three text fields travel as
 * strings, and the counts and amounts go through ByteUtils integer conversion.
 */
package com.landicorp.umsicc.driver;

import android.util.Log;

import com.chinaums.umsicc.api.param.SettlementInfo;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.TlvReader;
import com.landicorp.umsicc.driver.mpos.util.TlvWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SettlementInfoHelper {
    private static final String LOG_TAG = "SettlementInfoHelper";

    /**
     * Tag bytes shared by both directions; changing one breaks reading data that was written with
     * the old value.
     */
    private final static byte TAG_MSG_ID = 0;
    private final static byte TAG_PROC_CODE = 1;
    private final static byte TAG_TRANS_TYPE = 2;
    private final static byte TAG_DEBIT_NUM = 3;
    private final static byte TAG_DEBIT_AMT = 4;
    private final static byte TAG_CREDIT_NUM = 5;
    private final static byte TAG_CREDIT_AMT = 6;
    private final static byte TAG_OFF_TRANS_NUM = 7;
    private final static byte TAG_OFF_TRANS_AMT = 8;
    private final static byte TAG_SALE_NUM = 9;
    private final static byte TAG_SALE_AMT = 10;
    private final static byte TAG_TRANS_NUM = 11;
    private final static byte TAG_TRANS_AMT = 12;


    /**
     * Entries may come in any order, because each is dispatched by its tag. Fields whose tag never
     * appears keep the defaults of a new SettlementInfo, and a repeated tag keeps the last value
     * read.
     */
    public static final SettlementInfo fromBytes(byte[] data) {
        SettlementInfo ins = new SettlementInfo();
        TlvReader reader = new TlvReader(1, 1, data);
        while (true) {
            // The value of the next entry is read first and its tag is fetched afterwards; a null
            // value marks the end of the data and stops the loop.
            byte[] value = reader.readValue();
            if (value == null) break;
            // Only the first tag byte is used. As a signed byte widened to int, a tag byte above
            // 0x7F becomes negative and falls to the default branch.
            int tag = reader.readTag()[0];
            switch (tag) {
                case TAG_MSG_ID:
                    // new String(byte[]) decodes with the platform default charset.
                    ins.szMsgID = new String(value);
                    break;
                case TAG_PROC_CODE:
                    ins.szProcCode = new String(value);
                    break;
                case TAG_TRANS_TYPE:
                    ins.szTransType = new String(value);
                    break;
                case TAG_DEBIT_NUM:
                    ins.szDebitNum = ByteUtils.toInt(value);
                    break;
                case TAG_DEBIT_AMT:
                    ins.szDebitAmt = ByteUtils.toInt(value);
                    break;
                case TAG_CREDIT_NUM:
                    ins.szCreditNum = ByteUtils.toInt(value);
                    break;
                case TAG_CREDIT_AMT:
                    ins.szCreditAmt = ByteUtils.toInt(value);
                    break;
                case TAG_OFF_TRANS_NUM:
                    ins.offTransNum = ByteUtils.toInt(value);
                    break;
                case TAG_OFF_TRANS_AMT:
                    ins.offTransAmt = ByteUtils.toInt(value);
                    break;
                case TAG_SALE_NUM:
                    ins.saleNum = ByteUtils.toInt(value);
                    break;
                case TAG_SALE_AMT:
                    ins.saleAmt = ByteUtils.toInt(value);
                    break;
                case TAG_TRANS_NUM:
                    ins.transNum = ByteUtils.toInt(value);
                    break;
                case TAG_TRANS_AMT:
                    ins.transAmt = ByteUtils.toInt(value);
                    break;
                default:
                    // Unknown tags are logged and skipped, so the remaining entries are still
                    // parsed.
                    Log.e(LOG_TAG, "unknown tag " + tag);
            }
        }
        return ins;
    }

    /**
     * The output order is fixed: message ID, processing code and transaction type as strings, then
     * the ten counts and amounts from tag 3 to tag 12.
     */
    public static final byte[] toBytes(SettlementInfo ins) {
        // 256 is only the starting capacity; the stream grows as needed.
        ByteArrayOutputStream os = new ByteArrayOutputStream(256);
        try {
            // 消息ID
            TlvWriter.write(TAG_MSG_ID, ins.szMsgID, os);
            // 处理码
            TlvWriter.write(TAG_PROC_CODE, ins.szProcCode, os);
            // 交易类型
            TlvWriter.write(TAG_TRANS_TYPE, ins.szTransType, os);
            // 借记卡交易数目
            TlvWriter.write(TAG_DEBIT_NUM, ins.szDebitNum, os);
            // 借记卡交易总额
            TlvWriter.write(TAG_DEBIT_AMT, ins.szDebitAmt, os);
            // 贷记卡交易数目
            TlvWriter.write(TAG_CREDIT_NUM, ins.szCreditNum, os);
            // 贷记卡交易总额
            TlvWriter.write(TAG_CREDIT_AMT, ins.szCreditAmt, os);
            // 离线交易条数
            TlvWriter.write(TAG_OFF_TRANS_NUM, ins.offTransNum, os);
            // 离线交易总金额
            TlvWriter.write(TAG_OFF_TRANS_AMT, ins.offTransAmt, os);
            // 消费条数
            TlvWriter.write(TAG_SALE_NUM, ins.saleNum, os);
            // 消费总金额
            TlvWriter.write(TAG_SALE_AMT, ins.saleAmt, os);
            // 交易条数
            TlvWriter.write(TAG_TRANS_NUM, ins.transNum, os);
            // 交易总金额
            TlvWriter.write(TAG_TRANS_AMT, ins.transAmt, os);
        } catch (IOException e) {
            // On failure an empty array is returned instead of the entries written so far, so
            // callers get either all thirteen entries or none.
            Log.e(LOG_TAG, "error to save SettlementInfo to bytes", e);
            return new byte[0];
        }
        return os.toByteArray();
    }
}
