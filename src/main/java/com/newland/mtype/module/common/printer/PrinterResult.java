package com.newland.mtype.module.common.printer;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印结果, 设备以两位字符返回
 */
public enum PrinterResult {
	NORMAL("00"), OUTOF_PAPER("01"), COMMONERROE("02");

	public static final Map<String, PrinterResult> map = new HashMap<String, PrinterResult>();

	static {
		for (PrinterResult r : values()) {
			map.put(r.code, r);
		}
	}

	private final String code;

	PrinterResult(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
