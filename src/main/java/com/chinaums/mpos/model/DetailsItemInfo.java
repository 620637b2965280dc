/*
 * Plain holder for one bill line with id, name and value; `toString` prints all three fields.
 */
package com.chinaums.mpos.model;

/**
 * 单个账单类
 */
public class DetailsItemInfo {

	public String id; // 流水号
	public String name; // 账单名字
	public String value; // 账单详细信息

	@Override
	public String toString() {
		return "BalanceOrderItemInfo [id=" + id + ", name=" + name + ", value="
				+ value + "]";
	}
}
