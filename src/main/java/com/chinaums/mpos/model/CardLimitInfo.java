/*
 * Plain name/value pair describing one card limit entry.
 */
package com.chinaums.mpos.model;

public class CardLimitInfo {
	public String name;
	public String value;
}
