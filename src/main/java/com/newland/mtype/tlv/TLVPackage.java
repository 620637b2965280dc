package com.newland.mtype.tlv;

import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BER-TLV 数据包, 标签按加入顺序打包
 */
public class TLVPackage {

	private final Map<Integer, byte[]> values = new LinkedHashMap<Integer, byte[]>();

	public void append(int tag, byte[] value) {
		values.put(tag, value == null ? new byte[0] : value);
	}

	/**
	 * 值为十六进制串
	 */
	public void append(int tag, String value) {
		append(tag, value == null ? null : ISOUtils.hex2byte(value));
	}

	public byte[] getValue(int tag) {
		return values.get(tag);
	}

	public Map<Integer, byte[]> getValues() {
		return values;
	}

	public byte[] pack() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		for (Map.Entry<Integer, byte[]> e : values.entrySet()) {
			byte[] tag = ISOUtils.intToBytes(e.getKey(), true);
			os.write(tag, 0, tag.length);
			int len = e.getValue().length;
			if (len > 0xFF) {
				os.write(0x82);
				os.write(len >> 8);
			} else if (len > 0x7F) {
				os.write(0x81);
			}
			os.write(len & 0xFF);
			os.write(e.getValue(), 0, len);
		}
		return os.toByteArray();
	}

	public void unpack(byte[] data) {
		int i = 0;
		while (i < data.length) {
			int tag = data[i++] & 0xFF;
			if ((tag & 0x1F) == 0x1F) {
				int b;
				do {
					b = data[i++] & 0xFF;
					tag = (tag << 8) | b;
				} while ((b & 0x80) != 0);
			}
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				len = ISOUtils.bytesToInt(data, i, n, true);
				i += n;
			}
			byte[] v = new byte[len];
			System.arraycopy(data, i, v, 0, len);
			i += len;
			values.put(tag, v);
		}
	}
}
