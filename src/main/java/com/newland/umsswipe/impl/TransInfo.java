/*
 * Plain holder for one transaction parsed by TransInfoUtil: formatted time text, amount as a
 * parsed integer, a type label that is null for unknown codes, and a GBK-decoded name; it has no
 * validation.
 */
package com.newland.umsswipe.impl;

public class TransInfo {

	private String trmn;
	private int anmout;
	private String type;
	private String time ;

	public int getAnmout() {
		return anmout;
	}

	public String getTime() {
		return time;
	}
	public String getTrmn() {
		return trmn;
	}

	public String getType() {
		return type;
	}

	public void setAnmout(int anmout) {
		this.anmout = anmout;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTrmn(String trmn) {
		this.trmn = trmn;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "TransInfo [trmn=" + trmn + ", anmout=" + anmout + ", type="
				+ type + ", time=" + time + "]";
	}

}
