/*
 * Mutable key/value pair that also carries an integer index. Its fields start at 0 and null until
 * the setters fill them.
 */
package com.ec2.yspay.data.request;

public class Param {

	private int index;
	
	private String key;
	
	private String value;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
