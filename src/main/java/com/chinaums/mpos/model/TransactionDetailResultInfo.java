/*
 * Holds one indexed key/name/value row of a transaction detail result.
 */
package com.chinaums.mpos.model;

public class TransactionDetailResultInfo {
	public String index;
	public String key;
	public String name;
	public String value;
	public String isDemoFlag; // 是否为项目说明（仅用于展示，不需要打印，如语音账户）
}
