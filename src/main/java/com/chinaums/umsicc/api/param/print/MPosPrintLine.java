package com.chinaums.umsicc.api.param.print;

import java.io.UnsupportedEncodingException;

/**
 * 打印行：GBK 文本加换行
 */
public class MPosPrintLine {
	/** 最大打印份数 */
	public static int MAX_PAGE = 3;

	private final String text;

	public MPosPrintLine(String text) {
		this.text = text;
	}

	public byte[] toByteArray() throws UnsupportedEncodingException {
		return (text + "\n").getBytes("GBK");
	}
}
