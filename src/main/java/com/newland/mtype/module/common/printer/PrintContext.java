package com.newland.mtype.module.common.printer;

import com.newland.mtype.module.common.pin.WorkingKey;

/**
 * 打印数据的MAC校验参数
 */
public class PrintContext {

	private final PrintMacCheckType algorithm;

	private final WorkingKey workingKey;

	private final byte[] macData;

	public PrintContext(PrintMacCheckType algorithm, WorkingKey workingKey, byte[] macData) {
		this.algorithm = algorithm;
		this.workingKey = workingKey;
		this.macData = macData;
	}

	public static PrintContext defaultContext() {
		return new PrintContext(PrintMacCheckType.MAC_NONE, null, null);
	}

	public PrintMacCheckType getAlgorithm() {
		return algorithm;
	}

	public WorkingKey getWorkingKey() {
		return workingKey;
	}

	public byte[] getMacData() {
		return macData;
	}
}
