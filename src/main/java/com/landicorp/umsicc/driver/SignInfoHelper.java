/*
 * Converts a SignInfo to and from a flat byte layout: three bytes of BCD-encoded ID, one byte of
 * process flag, then the raw signature data up to the end. fromBytes logs any exception and
 * returns whatever fields it had filled by then. toBytes logs IO errors and returns the bytes
 * written up to that point.
 */
package com.landicorp.umsicc.driver;

import android.util.Log;

import com.chinaums.umsicc.api.param.SignInfo;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SignInfoHelper {
    private static final String LOG_TAG = "SignInfoHelper";

    /**
     * is.read() returns 0 to 255, or -1 when the data ends right after the ID; in that case the
     * flag becomes "-1".
     */
    public static SignInfo fromBytes(byte[] data) {
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        SignInfo ins = new SignInfo();
        try {
            // 签名ID
            byte[] id = new byte[3];
            // A three-byte buffer is filled here, so toBytes must produce a three-byte BCD ID for
            // a round trip to line up.
            IoUtils.readBytes(is, id);
            ins.id = ByteUtils.toBCDString(id);

            // 操作标识
            ins.processFlag = Integer.toString(is.read());

            // 签名文件内容
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            IoUtils.readToStream(is, baos);
            ins.signFlowData = baos.toByteArray();
        } catch (Exception e) {
            Log.e(LOG_TAG, "error to restore SignInfo from bytes", e);
        }
        return ins;
    }

    /**
     * The flag is written with write(int), which keeps only the low 8 bits, so "300" is stored as
     * 44. A non-numeric flag throws NumberFormatException, which the IOException catch does not
     * handle.
     */
    public static byte[] toBytes(SignInfo ins) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3 * 1024);
        try {
            // 签名ID
            baos.write(ByteUtils.toBCDDataBytes(ins.id));
            // 操作标识
            baos.write(Integer.parseInt(ins.processFlag));
            // 签名文件内容
            baos.write(ins.signFlowData);
            // flush has no effect on a ByteArrayOutputStream, because the bytes are already in its
            // buffer.
            baos.flush();
        } catch (IOException e) {
            Log.e(LOG_TAG, "error to save SignInfo to bytes", e);
        }
        return baos.toByteArray();
    }
}
