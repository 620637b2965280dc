package com.landicorp.umsicc.driver.mpos.util;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * BER-TLV：标签按 EMV 规则（低 5 位全 1 时有后续字节），长度 1 字节或 81/82 扩展
 */
public class TlvParser {

	public static byte[] encode(List<TlvValue> list) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (TlvValue tv : list) {
			byte[] tag = ByteUtils.toByteArray(tv.getTag());
			out.write(tag, 0, tag.length);
			int len = tv.getValue().length;
			if (len > 0xFF) {
				out.write(0x82);
				out.write(len >> 8);
			} else if (len > 0x7F) {
				out.write(0x81);
			}
			out.write(len);
			out.write(tv.getValue(), 0, len);
		}
		return out.toByteArray();
	}

	public static Hashtable<String, TlvValue> parse(byte[] data) {
		Hashtable<String, TlvValue> table = new Hashtable<String, TlvValue>();
		int i = 0;
		while (data != null && i < data.length) {
			int start = i;
			if ((data[i++] & 0x1F) == 0x1F) {
				while (i < data.length && (data[i++] & 0x80) != 0) {
				}
			}
			if (i >= data.length) {
				break;
			}
			String tag = ByteUtils.toHexString(data, start, i - start);
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				len = ByteUtils.toInt(data, i, n);
				i += n;
			}
			if (i + len > data.length) {
				break;
			}
			byte[] value = new byte[len];
			System.arraycopy(data, i, value, 0, len);
			i += len;
			if (!table.containsKey(tag)) {
				table.put(tag, new TlvValue(tag, value));
			}
		}
		return table;
	}
}
