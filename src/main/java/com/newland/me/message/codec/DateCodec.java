package com.newland.me.message.codec;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.newland.mtypex.codec.AbstractObjectCodec;

/**
 * 时间, 14位 ASCII yyyyMMddHHmmss
 */
public class DateCodec extends AbstractObjectCodec {

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		return new SimpleDateFormat("yyyyMMddHHmmss").parse(new String(data, offset, len, "ISO-8859-1"));
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		return new SimpleDateFormat("yyyyMMddHHmmss").format((Date) obj).getBytes("ISO-8859-1");
	}
}
