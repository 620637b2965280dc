/*
 * Holds one piece of slip text: an id, a display name, a value to substitute in, a memo flag and a
 * font code.
 */
package com.chinaums.mpos.model;

public class SignRemarkInfo {
	public String id;// 标识id
	public String name;// 文案name
	public String value;// 需替换值value
	public String isMemoFlag; // 是否附言 Y-是；N-否
	public String fontStyle; // 字体标识：00-常规；01-斜体；02-加粗

	public SignRemarkInfo() {

	}

	/**
	 * Sets only name and value; the other fields stay null.
	 */
	public SignRemarkInfo(String name, String value) {

		this.name = name;
		this.value = value;
	}
}
