package com.newland.mtype.module.common.emv;

/**
 * 标签与其数据类型
 */
public class EmvTagRef {

	private final int tag;

	private final Class<?> type;

	public EmvTagRef(int tag, Class<?> type) {
		this.tag = tag;
		this.type = type;
	}

	public int getTag() {
		return tag;
	}

	public Class<?> getType() {
		return type;
	}
}
